// Stand-in for the risk-control/config server (api.RiskApi: <base>/api/risk and <base>/api/event), answering from risk-data.json.
package riskstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 本地风控/配置接口：POST JSON 到 /api/risk 与 /api/event，按请求体区分接口——
 * /api/risk：带 appPkg 为命中应用上报(hitApp)，带 simStatus 为设备风控查询(riskCheck)，其余为预配置(preConfig)；
 * /api/event：带 eventName 为通用日志(commLog)，带 event 为回传事件(backupEvent)。
 * <p>
 * 数据文件（系统属性 risk.data，默认 stubs/riskstub/risk-data.json，每次请求重新读取）以接口名为键，
 * 值就是该接口的整段应答 {"code", "msg", "data"}；没有该键时回 404。
 * 收到的每个请求按 (path, kind, body) 留在 received 里，供测试读取。
 */
public class RiskServer {

    public record Received(String path, String kind, String body) {
    }

    public static final List<Received> received = new CopyOnWriteArrayList<>();
    public static HttpServer server;

    public static synchronized String start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/api/", RiskServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("risk stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 18081));
        Thread.currentThread().join();
    }

    public static String kind(String path, JsonObject body) {
        if (path.equals("/api/risk")) {
            return body.has("appPkg") ? "hitApp" : body.has("simStatus") ? "riskCheck" : "preConfig";
        }
        if (path.equals("/api/event")) {
            return body.has("eventName") ? "commLog" : body.has("event") ? "backupEvent" : null;
        }
        return null;
    }

    public static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement body = JsonParser.parseString(text.isEmpty() ? "{}" : text);
        String kind = body.isJsonObject() ? kind(path, body.getAsJsonObject()) : null;
        received.add(new Received(path, kind, text));
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(System.getProperty("risk.data", "stubs/riskstub/risk-data.json"))),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement answer = kind == null ? null : all.get(kind);
        byte[] out = (answer != null ? answer.toString() : "{\"code\":404,\"msg\":\"no such api\"}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer != null ? 200 : 404, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }
}
