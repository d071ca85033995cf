// Stand-in for the support ContextCompat's permission check.
package b.e.d;

import android.content.Context;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
