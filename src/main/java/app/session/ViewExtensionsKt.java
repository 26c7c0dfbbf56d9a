/*
 * Small helpers for views: one reads the editable text of a TextInputLayout's EditText, and the
 * other two set a view's visibility; each throws when given a null view or layout.
 */
package app.session;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.util.collections.Intrinsics;

public final class ViewExtensionsKt {
   public static final Editable getEditableText(TextInputLayout layout) {
      if (layout != null) {
         EditText editText = layout.getEditText();
         // Null when the layout has no EditText, so callers must handle a missing text as well as
         // an empty one.
         return editText != null ? editText.getText() : null;
      } else {
         Intrinsics.throwParameterIsNullException("receiver$0");
         throw null;
      }
   }

   public static final void hide(View view) {
      if (view != null) {
         // Hidden, and takes no layout space.
         view.setVisibility(View.GONE);
      } else {
         Intrinsics.throwParameterIsNullException("receiver$0");
         throw null;
      }
   }

   public static final void show(View view) {
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      } else {
         Intrinsics.throwParameterIsNullException("receiver$0");
         throw null;
      }
   }
}
