/*
 * Keeps the signed-in user in a static field and persists it as JSON in the app's default shared
 * preferences under the key "auth_user". saveUser updates both the field and the stored copy,
 * loadUser fills the field from storage, and clearUser empties both. getUser only returns the
 * field, so after a process restart it stays null until loadUser has run. Gson does the conversion
 * in both directions.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.model.User;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import app.util.collections.Intrinsics;

public final class AuthPrefs {
   /**
    * Shared cache read by getUser; null until saveUser or loadUser sets it, and reset to null by
    * clearUser or by loading a stored document that holds no value.
    */
   public static User currentUser;
   public static final String userKey;

   static {
      userKey = "auth_user";
   }

   public static final void clearUser(Context context) {
      if (context != null) {
         currentUser = (User)null;
         SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
         // clear removes every key in the default preferences, not only the user entry; apply
         // writes the change asynchronously.
         editor.clear().apply();
      } else {
         Intrinsics.throwParameterIsNullException("context");
         throw null;
      }
   }

   public static final void loadUser(Context context) {
      Object user = null;
      if (context != null) {
         String json = PreferenceManager.getDefaultSharedPreferences(context).getString(userKey, (String)null);
         // With nothing stored, the cached user is left as it was rather than reset.
         if (json != null) {
            Gson gson = new Gson();
            JsonReader reader = gson.newJsonReader(new StringReader(json));
            boolean oldLenient = reader.isLenient();
            boolean isEmpty = true;
            // Lenient mode lets Gson accept loosely formed JSON for this read; the original
            // setting is restored in finally.
            reader.setLenient(true);

            try {
               // If peek hits the end of input, the document is empty and isEmpty stays true, so
               // the EOF handler below yields a null user instead of an error.
               reader.peek();
               isEmpty = false;
               user = gson.getAdapter(TypeToken.get(User.class)).read(reader);
            } catch (EOFException e) {
               // an empty document reads as null
               if (!isEmpty) {
                  throw new JsonSyntaxException(e);
               }
            } catch (IllegalStateException e) {
               throw new JsonSyntaxException(e);
            } catch (IOException e) {
               throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
               throw new AssertionError("AssertionError (GSON 2.8.5): " + e.getMessage(), e);
            } finally {
               reader.setLenient(oldLenient);
            }

            if (user != null) {
               try {
                  // Once the value is read, anything other than the end of the document, such as a
                  // second value after the user object, is rejected.
                  if (reader.peek() != JsonToken.END_DOCUMENT) {
                     throw new JsonIOException("JSON document was not fully consumed.");
                  }
               } catch (MalformedJsonException e) {
                  throw new JsonSyntaxException(e);
               } catch (IOException e) {
                  throw new JsonIOException(e);
               }
            }

            // User is not a primitive, so wrap gives User.class back and the cast uses it.
            Class wrapperType = Primitives.wrap(User.class);
            currentUser = (User)(wrapperType == null ? User.class : wrapperType).cast(user);
         }
      } else {
         Intrinsics.throwParameterIsNullException("context");
         throw null;
      }
   }

   public static final void saveUser(Context context, User user) {
      if (context != null) {
         if (user != null) {
            currentUser = user;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            String key = userKey;
            Gson gson = new Gson();
            StringWriter writer = new StringWriter();

            try {
               gson.toJson(user, User.class, gson.newJsonWriter(writer));
            } catch (IOException e) {
               throw new JsonIOException(e);
            }

            editor.putString(key, writer.toString()).apply();
         } else {
            Intrinsics.throwParameterIsNullException("user");
            throw null;
         }
      } else {
         Intrinsics.throwParameterIsNullException("context");
         throw null;
      }
   }

   public static final User getUser() {
      return currentUser;
   }
}
