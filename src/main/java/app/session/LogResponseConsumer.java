/*
 * Logs each API response from the token update at error level under AuthService's tag, as
 * "Response: " followed by the response's toString.
 */
package app.session;

import android.util.Log;

import app.model.ApiResponse;

import io.reactivex.functions.Consumer;

public final class LogResponseConsumer<T> implements Consumer {
   public static final LogResponseConsumer INSTANCE = new LogResponseConsumer();

   @Override
   public void accept(Object result) {
      ApiResponse response = (ApiResponse)result;
      String tag = AuthService.TAG;
      StringBuilder message = new StringBuilder();
      message.append("Response: ");
      message.append(response);
      Log.e(tag, message.toString());
   }
}
