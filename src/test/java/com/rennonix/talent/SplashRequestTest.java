package com.rennonix.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.mvp.model.CommonModel;
import com.rennonix.talent.rx.RxManager;
import com.rennonix.talent.rx.RxObserver;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashRequestTest {

    /**
     * One-element arrays let the anonymous observer write results that the test methods then read,
     * since a lambda or inner class can only capture effectively final locals and fields.
     */
    private final String[] image = new String[1];
    private final Thread[] thread = new Thread[1];
    private final boolean[] failed = new boolean[1];

    private void requestSplash() {
        RxManager.getInstance().doSubscribe(CommonModel.getCommonModel().getSplash(), new RxObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult result) {
                image[0] = JSON.parseObject(result.getData()).getString("img");
                thread[0] = Thread.currentThread();
            }

            @Override
            protected void _onError() {
                failed[0] = true;
            }

            @Override
            protected void _showDialog() {
            }

            @Override
            protected void _dialogDismiss() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    @Test
    public void theStoredSplashImageArrivesOnTheMainThread() {
        StubServer server = StandIn.server();
        requestSplash();
        StandIn.waitUntil(() -> image[0] != null);
        String stored = server.store.object("start_page").getString("img");
        // The stored path's first character is dropped before it is joined to the base URL.
        assertEquals(server.baseUrl() + stored.substring(1), image[0]);
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
        assertFalse(failed[0]);
    }

    @Test
    public void aStoppedServerReachesOnError() throws Exception {
        // Port 0 lets the stub pick a free port; stopping it right after reading its address
        // leaves a URL where nothing answers.
        StubServer stopped = new StubServer(0);
        stopped.start();
        String url = stopped.baseUrl();
        stopped.stop();
        System.setProperty("talent.baseurl", url);
        try {
            requestSplash();
            StandIn.waitUntil(() -> failed[0]);
            assertEquals(null, image[0]);
        } finally {
            // Points talent.baseurl back at the shared running server, so later tests are not left
            // on the dead address.
            StandIn.server();
        }
    }
}
