/*
 * Stands in for a URLSpan in styled text. The URL to open is the one passed separately and kept.
 * onClick sends it to any app that handles ACTION_VIEW, and updateDrawState restyles the link.
 */
package core.app.base.common.module.feature.text;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/** A policy link: opens its page in the browser, drawn in the app's colour without underline. */
public final class ClickableUrlSpan extends ClickableSpan {
    private static final int LINK_COLOR = 0xFF2E9E5B;
    private final String url;

    public ClickableUrlSpan(URLSpan span, String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        try {
            widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A fixed colour, applied no matter which link colour the text view has.
        ds.setColor(LINK_COLOR);
        ds.setUnderlineText(false);
    }
}
