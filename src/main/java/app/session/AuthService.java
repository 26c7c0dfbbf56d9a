/*
 * Sends a token through FirebaseApi.updateToken on the IO scheduler, logging the response with
 * LogResponseConsumer and any error with LogErrorConsumer; a null token throws before any request
 * is made.
 */
package app.session;

import app.api.FirebaseApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.util.collections.Intrinsics;

public final class AuthService {
   public static final AuthService INSTANCE = new AuthService();
   public static final String TAG = AuthService.class.getSimpleName();

   public final void authenticate(String token) {
      if (token != null) {
         CompositeDisposable disposables = new CompositeDisposable();
         // subscribeOn moves the call off the calling thread, so authenticate returns before the
         // response arrives.
         Disposable disposable = FirebaseApi.updateToken(token).subscribeOn(Schedulers.io()).subscribe(LogResponseConsumer.INSTANCE, LogErrorConsumer.INSTANCE);
         disposables.add(disposable);
      } else {
         Intrinsics.throwParameterIsNullException("token");
         throw null;
      }
   }
}
