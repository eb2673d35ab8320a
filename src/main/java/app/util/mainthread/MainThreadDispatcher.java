/*
 * Keeps a lazily created single dispatcher whose Handler runs on the main looper. Messages with
 * what 0 go to onMessage; other codes return false, so the Handler's own handleMessage runs for
 * them.
 */
package app.util.mainthread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThreadDispatcher {
	public static MainThreadDispatcher instance;

	public static MainThreadDispatcher getInstance() {
		if (instance == null) {
			instance = new MainThreadDispatcher();
		}
		return instance;
	}

	public final Handler handler;
	public final Object lock = new Object();

	public MainThreadDispatcher() {
		handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						MainThreadDispatcher.this.onMessage((Token) msg.obj);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	/**
	 * Runs on the main thread while holding lock. A null token raises NullPointerException through
	 * throw null; a non-null token returns without further work.
	 */
	private void onMessage(final Token token) {
		synchronized (lock) {
			// a message without a token is rejected
			if (token == null) {
				throw null;
			}
		}
	}

	/**
	 * Empty type used only as the message payload passed to onMessage.
	 */
	public static final class Token {
	}

}
