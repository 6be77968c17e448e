/*
 * Routes a click to one of two static handlers on an Intercom article activity. kind 0 calls P8,
 * and any other value calls Q8, each given the activity and the clicked view.
 */
package ui.article;

import android.view.View;

import io.intercom.android.sdk.articles.IntercomArticleWebViewActivity;

public final class ArticleClickListener implements View.OnClickListener {

    public final int kind;

    public final IntercomArticleWebViewActivity activity;

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                IntercomArticleWebViewActivity.P8(activity, view);
                break;
            default:
                IntercomArticleWebViewActivity.Q8(activity, view);
        }
    }

    public ArticleClickListener(
        IntercomArticleWebViewActivity activity,
        int i) {
        // kind is not range-checked, so every value other than 0 selects Q8.
        this.kind = i;
        this.activity = activity;
    }
}
