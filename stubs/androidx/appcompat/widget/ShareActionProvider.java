// Stand-in for the support ShareActionProvider: the menu item shares its intent through the
// system chooser when tapped, telling the listener first. (The platform ShareActionProvider's
// chooser model needs package-monitor services that the Robolectric host lacks.)
package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;
import android.view.ActionProvider;
import android.view.View;

public class ShareActionProvider extends ActionProvider {

    public interface OnShareTargetSelectedListener {
        boolean onShareTargetSelected(ShareActionProvider source, Intent intent);
    }

    private final Context context;
    private Intent shareIntent;
    private OnShareTargetSelectedListener listener;

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    public void setShareIntent(Intent shareIntent) {
        this.shareIntent = shareIntent;
    }

    public void setOnShareTargetSelectedListener(OnShareTargetSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateActionView() {
        // No action view here; AndroidX's provider returns a chooser button view.
        return null;
    }

    @Override
    public boolean onPerformDefaultAction() {
        if (listener != null) {
            listener.onShareTargetSelected(this, shareIntent);
        }
        context.startActivity(Intent.createChooser(shareIntent, null));
        return true;
    }
}
