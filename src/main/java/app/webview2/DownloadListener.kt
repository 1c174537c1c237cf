/*
 * Hands a WebView download to the system DownloadManager, building one request from the URL, the
 * page's cookies and the user agent. The file is named from the URL, Content-Disposition and MIME
 * type, and saved to the public Downloads folder.
 */
package app.webview2

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.DownloadListener as AndroidDownloadListener

class DownloadListener(val context: Context) : AndroidDownloadListener {
    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long,
    ) {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = Uri.parse(url)
        val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)

        // The page's cookies for this URL are copied onto the request so the download runs in the
        // same session; getCookie returns null when there are none, hence the check.
        val cookies = CookieManager.getInstance().getCookie(url)
        val request = DownloadManager.Request(uri).apply {
            setMimeType(mimetype)
            if (cookies != null) {
                addRequestHeader("cookie", cookies)
            }
            addRequestHeader("User-Agent", userAgent)
            setTitle(filename)
            setDescription("Downloading file...")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
        }

        manager.enqueue(request)
    }
}
