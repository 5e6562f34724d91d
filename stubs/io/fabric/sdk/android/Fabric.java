/*
 * Stand-in for Fabric (an outside crash-reporting service that no registry serves): with() keeps
 * the kits it is given and reports nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Fabric {
    private static final List<Kit> sKits = new ArrayList<>();

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        sKits.addAll(Arrays.asList(kits));
    }
}
