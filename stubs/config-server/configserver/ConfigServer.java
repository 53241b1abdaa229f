/*
 * Stand-in for the app's configuration server, which cannot be reached from here. It serves
 * GET /v1/config/{appId}.{listId}?orderby=default from a catalogue file: the app settings that
 * appId names and the video and image items of the list that listId names, in catalogue order,
 * in the envelope that the app reads (status, error, data). An unknown app or list gets an HTTP
 * error with status false and an error text.
 *
 * Run: java -cp <gson jar> stubs/config-server/configserver/ConfigServer.java PORT CATALOGUE
 */
package configserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ConfigServer {
  private static final String PREFIX = "/v1/config/";

  private ConfigServer() {
  }

  public static void main(String[] args) throws IOException {
    HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
    System.out.println("Configuration server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
  }

  /** Serves the catalogue on 127.0.0.1 at the port (0: a free one) until stopped. */
  public static HttpServer start(int port, Path catalogueFile) throws IOException {
    JsonObject catalogue = new Gson().fromJson(Files.readString(catalogueFile), JsonObject.class);
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext(PREFIX, exchange -> answer(exchange, catalogue));
    server.start();
    return server;
  }

  private static void answer(HttpExchange exchange, JsonObject catalogue) throws IOException {
    String params = exchange.getRequestURI().getPath().substring(PREFIX.length());
    int dot = params.indexOf('.');
    String appId = dot < 0 ? params : params.substring(0, dot);
    String listId = dot < 0 ? "" : params.substring(dot + 1);
    JsonObject app = catalogue.getAsJsonObject("apps").getAsJsonObject(appId);
    JsonObject list = catalogue.getAsJsonObject("lists").getAsJsonObject(listId);

    JsonObject response = new JsonObject();
    if (app == null || list == null) {
      response.addProperty("status", false);
      response.addProperty("error", app == null ? "unknown app " + appId : "unknown list " + listId);
      send(exchange, 404, response);
      return;
    }
    JsonObject data = new JsonObject();
    data.add("app", app);
    data.add("items", list.has("items") ? list.get("items") : new JsonArray());
    data.add("alternativeItems",
        list.has("alternativeItems") ? list.get("alternativeItems") : new JsonArray());
    response.addProperty("status", true);
    response.addProperty("error", "");
    response.add("data", data);
    send(exchange, 200, response);
  }

  private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
    byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
