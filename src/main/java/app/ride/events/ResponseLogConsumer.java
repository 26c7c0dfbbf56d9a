/*
 * Logs each received API response at error level under the ride request presenter's tag, as the
 * text "Response  :  " followed by the response's toString.
 */
package app.ride.events;

import android.util.Log;

import app.model.ApiResponse;

import io.reactivex.functions.Consumer;

public final class ResponseLogConsumer<T> implements Consumer {
   public static final ResponseLogConsumer INSTANCE = new ResponseLogConsumer();

   @Override
   public void accept(Object result) {
      ApiResponse response = (ApiResponse)result;
      String tag = RideRequestPresenter.TAG;
      StringBuilder message = new StringBuilder();
      message.append("Response  :  ");
      message.append(response);
      Log.e(tag, message.toString());
   }
}
