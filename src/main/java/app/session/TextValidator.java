/*
 * Builds and applies per-field validation rules written as names joined by "|". joinRules combines
 * rule names into such a string, and validateFields takes a map from input layouts to these
 * strings, splits each one back into names and checks the layout's text against them. Only
 * "required" and "email" are acted on, and other names are skipped. Errors are shown on the
 * layouts themselves and the overall result is returned.
 */
package app.session;

import android.support.design.widget.TextInputLayout;
import android.support.v4.util.PatternsCompat;
import android.widget.EditText;

import com.darkmatter.driver.demo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util.collections.Intrinsics;
import kotlin.text.StringsKt;

public final class TextValidator {
   /**
    * Appends each rule followed by "|", then strips "|" from both ends; for example ("required",
    * "email") gives "required|email|" and then "required|email". An empty argument list gives an
    * empty string.
    */
   public static final String joinRules(String... rules) {
      if (rules != null) {
         StringBuilder ruleBuilder = new StringBuilder();
         int count = rules.length;

         for(int i = 0; i < count; ++i) {
            String rule = rules[i];
            ruleBuilder.append(rule);
            ruleBuilder.append("|");
         }

         // Trim the separator from both ends
         char[] delimiters = new char[]{'|'};
         int start = 0;
         boolean startFound = false;

         int end;
         // The loop first moves start past leading separators; once it meets another character it
         // switches to moving end back over trailing ones, and stops at the first non-separator
         // from the end or when start passes end.
         for(end = ruleBuilder.length() - 1; start <= end; ) {
            char current;
            if (!startFound) {
               current = ruleBuilder.charAt(start);
            } else {
               current = ruleBuilder.charAt(end);
            }

            int index = 0;

            while(true) {
               if (index >= delimiters.length) {
                  index = -1;
                  break;
               }

               if (current == delimiters[index]) {
                  break;
               }

               ++index;
            }

            if (index < 0) {
               if (!startFound) {
                  startFound = true;
               } else {
                  break;
               }
            } else if (startFound) {
               --end;
            } else {
               ++start;
            }
         }

         // Separators inside the string are kept, so ("a", "", "b") gives "a||b", while empty
         // rules at either end vanish; if every character is a separator, start passes end and the
         // result is empty.
         String joined = ruleBuilder.subSequence(start, end + 1).toString();
         Intrinsics.checkExpressionValueIsNotNull(joined, "ruleBuilder.toString()");
         return joined;
      } else {
         Intrinsics.throwParameterIsNullException("rules");
         throw null;
      }
   }

   /**
    * Returns true only if no field fails any of its rules; every field is checked, so all failing
    * fields show an error at once.
    */
   public static final boolean validateFields(HashMap<TextInputLayout, String> rules) {
      if (rules != null) {
         boolean isValid = true;
         Iterator<Map.Entry<TextInputLayout, String>> iterator = rules.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<TextInputLayout, String> entry = iterator.next();
            TextInputLayout layout = entry.getKey();
            CharSequence value = entry.getValue();
            // Earlier errors are cleared first, so a field that now passes shows no error and the
            // getError check below only sees errors from this pass.
            layout.setError(null);
            char[] delimiters = new char[]{'|'};
            if (value == null) {
               Intrinsics.throwParameterIsNullException("receiver$0");
               throw null;
            }

            List<String> fieldRules;
            if (delimiters.length == 1) {
               String delimiter = String.valueOf(delimiters[0]);
               // Splits the rule string at each "|": "required|email" gives ["required", "email"],
               // "a||b" gives ["a", "", "b"], and a string without "|" becomes a one-element list.
               int index = StringsKt.indexOf(value, delimiter, 0, false);
               if (index != -1) {
                  ArrayList<String> parts = new ArrayList<>(10);
                  int partStart = 0;

                  do {
                     StringBuilder partBuilder = new StringBuilder();
                     String part = value.subSequence(partStart, index).toString();
                     partBuilder.append(part);
                     parts.add(partBuilder.toString());
                     partStart = index + delimiter.length();
                     index = StringsKt.indexOf(value, delimiter, partStart, false);
                  } while(index != -1);

                  StringBuilder lastBuilder = new StringBuilder();
                  String lastPart = value.subSequence(partStart, value.length()).toString();
                  lastBuilder.append(lastPart);
                  parts.add(lastBuilder.toString());
                  fieldRules = parts;
               } else {
                  StringBuilder singleBuilder = new StringBuilder();
                  String whole = value.toString();
                  singleBuilder.append(whole);
                  List<String> single = Collections.singletonList(singleBuilder.toString());
                  Intrinsics.checkExpressionValueIsNotNull(single, "java.util.Collections.singletonList(element)");
                  fieldRules = single;
               }
            } else {
               fieldRules = StringsKt.split(value, delimiters, false, 0);
            }

            for (String rule : fieldRules) {
               // Rule names are compared exactly, so "Required" or a name with spaces matches
               // nothing and is ignored.
               if (!rule.equals("required")) {
                  if (rule.equals("email")) {
                     // A layout with no EditText is never marked by either rule.
                     EditText editText = layout.getEditText();
                     if (editText != null) {
                        String text = editText.getText().toString();
                        // An empty field fails this match, so "email" without "required" still
                        // flags a blank field.
                        if (!PatternsCompat.EMAIL_ADDRESS.matcher(text).matches()) {
                           layout.setError(layout.getResources().getString(R.string.error_invalid_email_address));
                           isValid = false;
                        }
                     }
                  }
               } else {
                  EditText editText = layout.getEditText();
                  if (editText != null) {
                     CharSequence text = editText.getText();
                     Intrinsics.checkExpressionValueIsNotNull(text, "it.text");
                     boolean isEmpty;
                     // Only zero-length text counts as empty; text of only spaces passes
                     // "required".
                     if (text.length() == 0) {
                        isEmpty = true;
                     } else {
                        isEmpty = false;
                     }

                     if (isEmpty) {
                        String error = layout.getContext().getResources().getString(R.string.error_field_required);
                        layout.setError(error);
                        isValid = false;
                     }
                  }
               }

               // A field stops at its own first failing rule, so it shows that rule's error; later
               // fields still check all of theirs.
               if (layout.getError() != null) {
                  break;
               }
            }
         }

         return isValid;
      } else {
         Intrinsics.throwParameterIsNullException("rules");
         throw null;
      }
   }
}
