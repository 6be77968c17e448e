// Stand-in for androidx.databinding:viewbinding (the ViewBinding interface that the Stripe SDK's
// generated view bindings implement), which no registry reachable here serves.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
