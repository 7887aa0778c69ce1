/*
 * Runs doInBackground on the handler that Handlers creates for the given thread tag, then posts
 * its result to the shared UI handler, where onPostExecute receives it. Subclasses supply the work
 * and may override onPostExecute, which does nothing by default.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.os.Handler;

public abstract class AsyncExecutor<Param, Result> {

    public static final String HTTP_TAG = "Unicorn-HTTP";

    private Handler executorHandler;

    private Handler uiHandler = Handlers.sharedUiHandler();

    public AsyncExecutor(String threadTag) {
        executorHandler = Handlers.sharedInstance().newHandler(threadTag);
    }

    public void execute(final Param... param) {
        executorHandler.post(new Runnable() {

            @Override
            public void run() {
                final Result result = doInBackground(param);
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        onPostExecute(result);
                    }

                });
            }

        });
    }

    protected abstract Result doInBackground(Param[] param);

    protected void onPostExecute(Result result) {
    }

}
