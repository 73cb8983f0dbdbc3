package com.lordenor.geilitongxue.common.http;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.lordenor.geilitongxue.AppTestCase;
import com.lordenor.geilitongxue.business.course.bean.CourseBanner;
import com.lordenor.geilitongxue.common.base.BaseEventBus;
import com.lordenor.geilitongxue.common.utils.EventBusUtils;
import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Flowable;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BaseSubscriberTest extends AppTestCase {

    private final List<String> mCalls = new ArrayList<>();

    @Before
    public void register() {
        EventBusUtils.register(this);
    }

    @After
    public void unregister() {
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onEvent(BaseEventBus event) {
        mCalls.add("event " + event.code);
    }

    private static <T> BaseEntity<T> entity(String code, String msg, T data) {
        BaseEntity<T> entity = new BaseEntity<>();
        entity.code = code;
        entity.msg = msg;
        entity.data = data;
        return entity;
    }

    @Test
    public void baseSubscriberRoutesByCode() {
        BaseSubscriber<String> subscriber = new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                mCalls.add("success " + data + " " + msg);
            }

            @Override
            public void onFailure(Throwable t) {
                mCalls.add("failure " + t.getClass().getSimpleName());
            }
        };
        Flowable.just(entity("0000", "ok", "d"), entity("4003", "x", "d"), entity("4004", "x", "d"),
                entity("5001", "课程不存在", "d")).subscribe(subscriber);
        assertEquals("[success d ok, event 13, event 13, failure BaseServiceResponseThrowable]", mCalls.toString());
        assertEquals("课程不存在", toast());
    }

    @Test
    public void baseEmptySubscriberRoutesByCode() {
        BaseEmptySubscriber subscriber = new BaseEmptySubscriber() {
            @Override
            public void onSuccess(String msg) {
                mCalls.add("success " + msg);
            }

            @Override
            public void onFailure(Throwable t) {
                mCalls.add("failure " + t.getClass().getSimpleName());
            }
        };
        Flowable.just(entity("0000", "ok", null), entity("4003", "x", null), entity("4004", "x", null),
                entity("5002", "昵称已被使用", null)).subscribe(subscriber);
        assertEquals("[success ok, event 13, event 13, failure BaseServiceResponseThrowable]", mCalls.toString());
        assertEquals("昵称已被使用", toast());
    }

    @Test
    public void callsThroughBaseRetrofitCarryTheStoredToken() throws Exception {
        List<String> tokens = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            tokens.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("token"));
            byte[] body = "{\"code\":\"0000\",\"msg\":\"ok\",\"data\":{\"bannerList\":[]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("lordenor.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            StorageUtils.putLordeNorToken("token-42");
            BaseRetrofit.lordenor().bannerList(1).compose(BaseRxSchedulers.io_main())
                    .subscribe(new BaseSubscriber<CourseBanner>() {
                        @Override
                        public void onSuccess(CourseBanner data, String msg) {
                            mCalls.add("success " + data.bannerList + " on main " + (Looper.myLooper() == Looper.getMainLooper()));
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            mCalls.add("failure " + t);
                        }
                    });
            waitUntil(() -> !mCalls.isEmpty());
        } finally {
            System.clearProperty("lordenor.server");
            server.stop(0);
        }
        assertEquals("[success [] on main true]", mCalls.toString());
        assertEquals("[/lordenor-cms/api/banner/list token-42]", tokens.toString());
    }
}
