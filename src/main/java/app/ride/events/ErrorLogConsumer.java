/*
 * Prints the stack trace of each error it receives, through one shared instance used as an error
 * callback.
 */
package app.ride.events;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer<T> implements Consumer {
   public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

   @Override
   public void accept(Object error) {
      ((Throwable)error).printStackTrace();
   }
}
