/*
 * Checks OkHttpManager against the stub server. A Got recorder notes which of its three callbacks
 * ran, with what body, and on which thread. await polls the main looper until a callback comes.
 * The tests cover a success, an unknown endpoint that ends in onComplete, a refused connection
 * that ends in onError, nested maps posted as JSON, PUT, multipart upload, how toServer rewrites
 * hosts, a scan of the sources for http literals, and image loading through the server setting.
 */
package com.evvenor.xungengyuan.tools;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.tools.okhttp.HttpSetUitl;
import com.evvenor.xungengyuan.tools.okhttp.OkHttpManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** OkHttpManager's bodies and callbacks, and the server setting, against the backend stand-in. */
public class HttpRulesTest extends JobTestBase {

    /** Records which callback came, with what, and whether on the main thread. */
    private static class Got extends CallBackUTF8 {
        /**
         * Null until a callback runs; await polls on this field.
         */
        String kind;
        String body;
        int code;
        /**
         * Compares looper identity, so it is true only when the callback ran on the main looper's
         * thread.
         */
        boolean onMain;

        /**
         * All three callbacks write through here, so a later callback would overwrite an earlier
         * one; the tests read only the latest.
         */
        private void got(String k, String b) {
            kind = k;
            body = b;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onSuccess(Response response, String result) {
            // The status code is kept only on success; after error or complete it stays 0.
            code = response.code();
            got("success", result);
        }

        @Override
        public void onError(Call call, IOException e) {
            // An error has no body, so the exception's toString stands in for it and shows up in
            // the assertion message if the kind is wrong.
            got("error", String.valueOf(e));
        }

        @Override
        public void onComplete(String result) {
            // Gets a result string but no Response; the unknown-endpoint test expects this path.
            got("complete", result);
        }
    }

    /**
     * Waits up to waitUntil's 8 seconds for any callback, then checks its kind. The body is the
     * failure message, so a wrong reply shows what came back.
     */
    private static Got await(Got got, String kind) {
        waitUntil(() -> got.kind != null);
        assertEquals(got.body, kind, got.kind);
        assertTrue("callback off the main thread", got.onMain);
        return got;
    }

    private static JsonObject obj(Got got) {
        // Parses the body and returns its obj member: null when obj is absent, and an exception
        // when the body is not JSON.
        return JsonParser.parseString(got.body).getAsJsonObject().getAsJsonObject("obj");
    }

    /**
     * Calls postJson with a fresh recorder; params may be null or an empty map, and both are used
     * below.
     */
    private static Got post(String url, Map<?, ?> params, String kind) {
        Got got = new Got();
        OkHttpManager.getInstance().postJson(url, params, got);
        return await(got, kind);
    }

    @Test
    public void eachAnswerReachesItsCallbackOnTheMainThread() throws Exception {
        // A null params map still produces a successful POST, and the lot's name is read from obj.
        Got ok = post(HttpSetUitl.BASE_IP + "/smartparking/patrolmen/getPatrolmenLot?id=2", null, "success");
        assertEquals(200, ok.code);
        assertEquals("科技园停车场", obj(ok).get("parkingname").getAsString());

        // An unknown path still gets a reply, but it reaches onComplete rather than onSuccess and
        // carries the server's message.
        assertTrue(post(HttpSetUitl.BASE_IP + "/smartparking/nosuch", new HashMap<>(), "complete").body.contains("接口不存在"));

        int closed;
        // Binds a free port and releases it at once, so nothing should be listening there and the
        // request fails into onError.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        post("http://127.0.0.1:" + closed + "/member/user/2", null, "error");
    }

    @Test
    public void postJsonSendsNestedMapsAsJson() {
        // A map nested in the params must arrive as a JSON object, so the stub reads current 2 and
        // size 5 and returns page 2 with 5 records.
        Map<String, Object> pager = new HashMap<>();
        pager.put("current", 2);
        pager.put("size", 5);
        Map<Object, Object> params = new HashMap<>();
        params.put("pager", pager);
        JsonObject page = obj(post(HttpSetUitl.BASE_IP + "/smartparking/jmetaparkinginfor/listing", params, "success"));
        assertEquals(2, page.get("current").getAsInt());
        assertEquals(5, page.getAsJsonArray("records").size());
    }

    @Test
    public void putJsonChangesWhatTheServerKeeps() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("nickName", "小张");
        Got got = new Got();
        // The user id 2 is appended to the modify path. The change is then read back through a
        // separate POST to the user-info path.
        OkHttpManager.getInstance().putJson(HttpSetUitl.MODIFY_USER_INFO + "2", fields, got);
        await(got, "success");
        assertEquals("小张", obj(post(HttpSetUitl.GET_USER_INFO + "2", null, "success")).get("nickName").getAsString());
    }

    @Test
    public void upLoadOneFileListSendsTheFileAsMultipart() throws Exception {
        // The bytes include 0 and 0xff, so any text conversion during upload would alter them and
        // fail the byte comparison below.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        File file = File.createTempFile("head", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);
        Map<String, String> params = new HashMap<>();
        params.put("type", "头像");
        Got got = new Got();
        OkHttpManager.getInstance().upLoadOneFileList(HttpSetUitl.UPLOAD_HEADER, params, file.getPath(), got);
        // The stub returns a relative url, which is appended to server.url() below to download the
        // stored file.
        String url = obj(await(got, "success")).get("url").getAsString();
        assertTrue(url, url.endsWith(".png"));
        try (InputStream in = new URL(server.url() + url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void serverSettingReplacesOnlyTheBackendHosts() {
        String s = server.url();
        assertEquals(s + "/member/user/2", OkHttpManager.toServer("https://203.0.113.10:9095/member/user/2"));
        assertEquals(s + "/smartparking/abnormal/update/a1", OkHttpManager.toServer("https://203.0.113.1:9095/smartparking/abnormal/update/a1"));
        for (String other : new String[]{"https://192.168.1.5:9095/a", "http://203.0.113.10:9095/a", "http://x.cn/?u=https://203.0.113.10:9095/b", null}) {
            assertEquals(other, OkHttpManager.toServer(other));
        }
        System.clearProperty("xungengyuan.server");
        assertEquals("https://203.0.113.10:9095/a", OkHttpManager.toServer("https://203.0.113.10:9095/a"));
    }

    /** Logins, passwords and the session cookie go to the server over TLS only: the code names no http:// address. */
    @Test
    public void theCodeNamesItsServerOverHttpsOnly() throws IOException {
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // The method reference turns the stream into an Iterable so for-each can use it; the
            // try closes the walk.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                assertFalse(file.toString(), new String(Files.readAllBytes(file), StandardCharsets.UTF_8).contains("\"http://"));
            }
        }
    }

    @Test
    public void httpImagesLoadFromTheServerSetting() {
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        image.setLayoutParams(new ViewGroup.LayoutParams(8, 8));
        // Loads a file the stub serves under /files; the test passes once the image view holds a
        // drawable within waitUntil's 8 seconds.
        DSImageUtils.loadCenterCrop(RuntimeEnvironment.getApplication(), HttpSetUitl.BASE_IP + "/files/pic.png", image);
        waitUntil(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }
}
