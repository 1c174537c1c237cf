package com.welnetix.welnetix.Model.CompareModel.ThirdCompareModel;

import java.io.Serializable;

/**
 * One choice of a compare filter list: its display title, the slug sent to the server and its
 * position in the list.
 */
public class CompareThirdFilterModel implements Serializable {

    private String title;

    private String slug;

    private int index;

    /**
     * Order is title, slug, index; swapping the two strings would send the display text as the
     * slug.
     */
    public CompareThirdFilterModel(String title, String slug, int index) {
        this.title = title;
        this.slug = slug;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }
}
