// Stand-in for the AI providers' servers: Gemini's generateContent, OpenAI's and xAI's chat
// completions and Anthropic's messages, on 127.0.0.1 (the JDK's HTTP server). A request without
// a key gets 401 and an error body in that provider's shape; any other gets an answer made from
// the request: the model named in it, the question (the user text's last line) and how many
// characters of system prompt and game state (the user text above the question) came with it,
// and the decoded size of an image that came with it.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * It answers in each provider's response shape but works nothing out. The reply only echoes what
 * the request carried, as one candidate or choice, with no ids, usage counts or finish reason,
 * which the real services send.
 */
public final class AiStandInServer {
    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    public AiStandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1beta/models/", exchange -> answer(exchange, "x-goog-api-key", "gemini"));
        server.createContext("/v1/chat/completions", exchange -> answer(exchange, "Authorization", "chat"));
        server.createContext("/v1/messages", exchange -> answer(exchange, "x-api-key", "claude"));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("[ai stand-in] listening on 127.0.0.1:" + new AiStandInServer(Integer.parseInt(args[0])).port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, String keyHeader, String shape) throws IOException {
        requests.incrementAndGet();
        JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        String key = exchange.getRequestHeaders().getFirst(keyHeader);
        // Any non-blank key passes, and a header holding only the word Bearer counts as no key.
        // The real services also refuse keys they don't know.
        if (key == null || key.replace("Bearer", "").isBlank()) {
            String error = "{\"message\": \"No API key was given.\", \"type\": \"authentication_error\", \"code\": 401}";
            send(exchange, 401, shape.equals("claude") ? "{\"type\": \"error\", \"error\": " + error + "}" : "{\"error\": " + error + "}");
            return;
        }
        String model;
        String system;
        JsonObject user;
        if (shape.equals("gemini")) {
            String path = exchange.getRequestURI().getPath();
            // The model comes from the last path segment, up to its colon: a path ending in
            // models/gemini-x:generateContent gives gemini-x.
            model = path.substring(path.lastIndexOf('/') + 1, path.indexOf(':', path.lastIndexOf('/')));
            system = request.getAsJsonObject("system_instruction").getAsJsonArray("parts").get(0).getAsJsonObject().get("text").getAsString();
            user = request.getAsJsonArray("contents").get(0).getAsJsonObject();
        } else {
            model = request.get("model").getAsString();
            var messages = request.getAsJsonArray("messages");
            system = shape.equals("claude") ? request.get("system").getAsString() : messages.get(0).getAsJsonObject().get("content").getAsString();
            user = messages.get(messages.size() - 1).getAsJsonObject();
        }
        String text = null;
        String image = null;
        if (user.has("content") && user.get("content").isJsonPrimitive()) {
            text = user.get("content").getAsString();
        } else {
            for (JsonElement element : user.getAsJsonArray(user.has("parts") ? "parts" : "content")) {
                JsonObject part = element.getAsJsonObject();
                if (part.has("text")) {
                    text = part.get("text").getAsString();
                } else if (part.has("inline_data") || part.has("source")) {
                    image = part.getAsJsonObject(part.has("source") ? "source" : "inline_data").get("data").getAsString();
                } else if (part.has("image_url")) {
                    String url = part.getAsJsonObject("image_url").get("url").getAsString();
                    image = url.substring(url.indexOf(',') + 1);
                }
            }
        }
        String question = text.substring(text.lastIndexOf('\n') + 1);
        String answer = model + " heard: " + question + " (system prompt: " + system.length() + " chars, game state: "
                + text.substring(0, text.length() - question.length()).strip().length() + " chars"
                + (image != null ? ", image: " + Base64.getDecoder().decode(image).length + " bytes)" : ")");
        JsonObject part = new JsonObject();
        part.addProperty("text", answer);
        String body = switch (shape) {
            case "gemini" -> "{\"candidates\": [{\"content\": {\"role\": \"model\", \"parts\": [" + part + "]}}]}";
            case "chat" -> "{\"choices\": [{\"index\": 0, \"message\": {\"role\": \"assistant\", \"content\": " + part.get("text") + "}}]}";
            default -> "{\"type\": \"message\", \"role\": \"assistant\", \"content\": [{\"type\": \"text\", \"text\": " + part.get("text") + "}]}";
        };
        send(exchange, 200, body);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
