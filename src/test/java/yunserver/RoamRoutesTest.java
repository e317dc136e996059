package yunserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

public class RoamRoutesTest {
    private YunServer server;
    private final HttpClient http = HttpClient.newHttpClient();

    @Before
    public void start() throws Exception {
        server = new YunServer().start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private HttpResponse<String> send(String method, String path, String token, String form) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.url() + "platform/" + path));
        if (token != null) {
            request.header("App-Authorization", token);
        }
        if (form != null) {
            request.header("Content-Type", "application/x-www-form-urlencoded");
        }
        request.method(method, form == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(form));
        return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static JsonObject json(HttpResponse<String> response) {
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }

    @Test
    public void aSavedTourIsServedBackOnlyToItsOwner() throws Exception {
        Store.Account owner = server.store.createAccount("pw");
        Store.Account other = server.store.createAccount("pw");
        String token = server.store.issueToken(owner);
        JsonObject tour = new JsonObject();
        tour.addProperty("name", "Harbour");
        String tid = RoamRoutes.of(server).putTour(owner, tour).get("tid").getAsString();

        String scenes = "[{\"id\":7,\"name\":\"Pier\",\"hotspot\":[{\"id\":\"s_text0001\",\"title\":\"Hello\"}]},{\"id\":8,\"name\":\"Gate\"}]";
        String form = "scenes=" + URLEncoder.encode(scenes, StandardCharsets.UTF_8) + "&name=Harbour+tour&templateId=3&deletedSceneIds=8";
        assertEquals(401, send("POST", "member/my/tour/" + tid, null, form).statusCode());
        JsonObject saved = json(send("POST", "member/my/tour/" + tid, token, form));
        assertEquals(1, saved.get("success").getAsInt());

        JsonObject data = json(send("GET", "member/my/tour/" + tid, token, null)).getAsJsonObject("data");
        assertEquals("Harbour tour", data.get("name").getAsString());
        assertEquals(3, data.get("templateId").getAsInt());
        JsonArray kept = data.getAsJsonArray("scenes");
        assertEquals(1, kept.size());
        assertEquals("Hello", kept.get(0).getAsJsonObject().getAsJsonArray("hotspot").get(0).getAsJsonObject().get("title").getAsString());

        assertEquals(0, json(send("GET", "member/my/tour/" + tid, server.store.issueToken(other), null)).get("success").getAsInt());
        JsonArray listed = json(send("GET", "member/my/tours?albumId=0&sort=0&filter=0&page=1", token, null)).getAsJsonArray("data");
        assertEquals(1, listed.size());
        assertEquals(1, listed.get(0).getAsJsonObject().get("sceneCount").getAsInt());
    }
}
