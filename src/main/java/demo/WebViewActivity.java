package demo;

import com.base.PrivacyBaseActivity;

/**
 * Shows the page that PrivacyDialog opens, from the "title" and "link_url" extras.
 */
public class WebViewActivity extends PrivacyBaseActivity {

    @Override
    protected String getLoadUrl() {
        return getIntent().getStringExtra("link_url");
    }

    @Override
    public String getTitleContent() {
        return getIntent().getStringExtra("title");
    }
}
