// Stand-in for Anko (not served): the intent helpers the app calls.
package org.jetbrains.anko.internals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {
    private AnkoInternals() {
    }

    /** An intent for the given component, with each pair put as an extra of its own type. */
    public static Intent createIntent(Context context, Class<?> component, Pair<String, ?>[] params) {
        Intent intent = new Intent(context, component);
        for (Pair<String, ?> param : params) {
            String key = param.getFirst();
            Object value = param.getSecond();
            if (value == null) {
                intent.putExtra(key, (Serializable) null);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof CharSequence) {
                intent.putExtra(key, (CharSequence) value);
            } else if (value instanceof Serializable) {
                // String, the boxed numbers and Boolean are Serializable and read back as such.
                intent.putExtra(key, (Serializable) value);
            } else {
                // Throws IllegalArgumentException, where Anko throws its own AnkoException for a
                // value of an unsupported type.
                throw new IllegalArgumentException("Intent extra " + key + " has wrong type " + value.getClass().getName());
            }
        }
        return intent;
    }

    public static void internalStartActivity(Context context, Class<?> activity, Pair<String, ?>[] params) {
        context.startActivity(createIntent(context, activity, params));
    }
}
