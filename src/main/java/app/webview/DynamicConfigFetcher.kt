package app.webview

internal suspend fun fetchDynamicConfig(viewModel: WebViewModel) {

    try {
        val response = viewModel.apiService.getDynamicConfig(
            viewModel.version.removeSuffix("-alpha"),
            viewModel.versionCode.toString()
        )

        // only a successful response updates the initial URL
        if (response.a.p) {
            viewModel.initialUrlFlow.i(response.b)
        }

    } catch (e: Exception) {
        // failures are ignored
    }
}
