// Stand-in for the city weather API (whapi/json/alicityweather/*, the form posts app.util.ApiClient sends), answering from weather-data.json.
package weatherstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地天气接口：POST 表单 cityId 到 condition / forecast24hours / forecast15days / aqi / index，
 * 按接口格式 {"code":0,"msg":"success","data":{...}} 作答；未知 cityId 回 code 1。
 * <p>
 * 数据文件（系统属性 weather.data，默认 stubs/weatherstub/weather-data.json，每次请求重新读取）：
 * conditions: 天气代码 → 文字；indexTypes: 生活指数 [{code, name, levels: {级别: [status, desc]}}]；
 * cities: cityId → {name, secondaryname, pname, counname, timezone,
 * hourly: {temp[24 个，按钟点], conditionId, humidity, feelDelta(体感 = temp + feelDelta), windDir, windlevel}
 * （n 个值的数组把一天均分成 n 段），
 * daily: {tempDay, tempNight, conditionIdDay, conditionIdNight, windDirDay, windLevelDay}
 * （第 i 天取下标 i，短数组循环；天数 = tempDay 长度），
 * aqi: {rank, pm25, pm25C, ...}（分指数与浓度；value 取分指数最大值），
 * liveIndex: [第 i 天各指数的级别，顺序同 indexTypes]}。
 * 日期与钟点都从本机当前时间算起。
 */
public class WeatherServer {

    public static final String PREFIX = "/whapi/json/alicityweather/";
    public static final String[] POLLUTANTS = {"pm25", "pm10", "so2", "no2", "o3", "co"};
    public static HttpServer server;

    public static synchronized String start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext(PREFIX, WeatherServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("weather stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 18080));
        Thread.currentThread().join();
    }

    public static void handle(HttpExchange ex) throws IOException {
        String cityId = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("cityId");
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(System.getProperty("weather.data", "stubs/weatherstub/weather-data.json"))),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject city = all.getAsJsonObject("cities").getAsJsonObject(String.valueOf(cityId));
        JsonObject out = new JsonObject();
        int status = 200;
        if (city == null) {
            out.addProperty("code", 1);
            out.addProperty("msg", "城市不存在：" + cityId);
        } else {
            JsonObject data = answer(ex.getRequestURI().getPath().substring(PREFIX.length()), all, cityId, city);
            if (data == null) {
                status = 404;
                out.addProperty("code", 404);
                out.addProperty("msg", "no such api");
            } else {
                out.addProperty("code", 0);
                out.addProperty("msg", "success");
                out.add("data", data);
            }
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    public static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static JsonObject answer(String api, JsonObject all, String cityId, JsonObject c) {
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        LocalDate today = now.toLocalDate();
        JsonObject data = new JsonObject();
        JsonObject city = new JsonObject();
        city.addProperty("cityId", Integer.parseInt(cityId));
        for (String k : new String[]{"counname", "name", "pname", "secondaryname", "timezone"}) {
            city.add(k, c.get(k));
        }
        data.add("city", city);
        switch (api) {
            case "condition": {
                JsonObject cond = hour(all, c, now);
                cond.remove("date");
                cond.remove("hour");
                cond.add("windLevel", cond.remove("windlevel"));
                cond.addProperty("updatetime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                data.add("condition", cond);
                break;
            }
            case "forecast24hours": {
                JsonArray hourly = new JsonArray();
                for (int i = 0; i < 24; i++) {
                    hourly.add(hour(all, c, now.plusHours(i)));
                }
                data.add("hourly", hourly);
                break;
            }
            case "forecast15days": {
                JsonObject d = c.getAsJsonObject("daily");
                JsonArray forecast = new JsonArray();
                for (int i = 0; i < d.getAsJsonArray("tempDay").size(); i++) {
                    JsonObject f = new JsonObject();
                    String idDay = cycle(d, "conditionIdDay", i).getAsString();
                    String idNight = cycle(d, "conditionIdNight", i).getAsString();
                    f.addProperty("conditionDay", conditionName(all, idDay));
                    f.addProperty("conditionIdDay", idDay);
                    f.addProperty("conditionIdNight", idNight);
                    f.addProperty("conditionNight", conditionName(all, idNight));
                    f.addProperty("predictDate", today.plusDays(i).toString());
                    f.addProperty("tempDay", cycle(d, "tempDay", i).getAsString());
                    f.addProperty("tempNight", cycle(d, "tempNight", i).getAsString());
                    f.addProperty("windDirDay", cycle(d, "windDirDay", i).getAsString());
                    f.addProperty("windLevelDay", cycle(d, "windLevelDay", i).getAsString());
                    forecast.add(f);
                }
                data.add("forecast", forecast);
                break;
            }
            case "aqi": {
                JsonObject a = c.getAsJsonObject("aqi");
                JsonObject aqi = new JsonObject();
                aqi.addProperty("cityName", c.get("name").getAsString());
                int value = 0;
                for (String p : POLLUTANTS) {
                    aqi.addProperty(p, a.get(p).getAsString());
                    aqi.addProperty(p + "C", a.get(p + "C").getAsString());
                    value = Math.max(value, a.get(p).getAsInt());
                }
                aqi.addProperty("pubtime", now.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                aqi.addProperty("rank", a.get("rank").getAsInt());
                aqi.addProperty("value", value);
                data.add("aqi", aqi);
                break;
            }
            case "index": {
                JsonArray types = all.getAsJsonArray("indexTypes");
                JsonArray days = c.getAsJsonArray("liveIndex");
                JsonObject live = new JsonObject();
                for (int i = 0; i < days.size(); i++) {
                    String day = today.plusDays(i).toString();
                    JsonArray items = new JsonArray();
                    for (int t = 0; t < types.size(); t++) {
                        JsonObject type = types.get(t).getAsJsonObject();
                        String level = days.get(i).getAsJsonArray().get(t).getAsString();
                        JsonArray text = type.getAsJsonObject("levels").getAsJsonArray(level);
                        JsonObject item = new JsonObject();
                        item.add("code", type.get("code"));
                        item.addProperty("day", day);
                        item.addProperty("desc", text.get(1).getAsString());
                        item.addProperty("level", level);
                        item.add("name", type.get("name"));
                        item.addProperty("status", text.get(0).getAsString());
                        items.add(item);
                    }
                    live.add(day, items);
                }
                data.add("liveIndex", live);
                break;
            }
            default:
                return null;
        }
        return data;
    }

    /** 某一钟点的读数：hourly 里 n 个值的数组把一天均分成 n 段。 */
    public static JsonObject hour(JsonObject all, JsonObject c, LocalDateTime t) {
        JsonObject h = c.getAsJsonObject("hourly");
        int temp = slot(h, "temp", t.getHour()).getAsInt();
        String id = slot(h, "conditionId", t.getHour()).getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("condition", conditionName(all, id));
        o.addProperty("conditionId", id);
        o.addProperty("date", t.toLocalDate().toString());
        o.addProperty("hour", String.valueOf(t.getHour()));
        o.addProperty("humidity", slot(h, "humidity", t.getHour()).getAsString());
        o.addProperty("realFeel", String.valueOf(temp + slot(h, "feelDelta", t.getHour()).getAsInt()));
        o.addProperty("temp", String.valueOf(temp));
        o.addProperty("windDir", slot(h, "windDir", t.getHour()).getAsString());
        o.addProperty("windlevel", slot(h, "windlevel", t.getHour()).getAsString());
        return o;
    }

    public static JsonElement slot(JsonObject o, String key, int hour) {
        JsonArray a = o.getAsJsonArray(key);
        return a.get(hour * a.size() / 24);
    }

    public static JsonElement cycle(JsonObject o, String key, int i) {
        JsonArray a = o.getAsJsonArray(key);
        return a.get(i % a.size());
    }

    public static String conditionName(JsonObject all, String id) {
        return all.getAsJsonObject("conditions").get(id).getAsString();
    }
}
