/*
 * Prints the stack trace of each error it receives; AuthService uses the shared instance for token
 * update errors.
 */
package app.session;

import io.reactivex.functions.Consumer;

public final class LogErrorConsumer<T> implements Consumer {
   public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

   @Override
   public void accept(Object error) {
      ((Throwable)error).printStackTrace();
   }
}
