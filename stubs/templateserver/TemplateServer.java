package templateserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the template server, which can't be had here. It serves, under
 * /thumbnail_maker/tmaker/, the two catalog endpoints and the images, all built from a folder:
 * <ul>
 * <li>category_images/&lt;cat&gt;/&lt;image&gt;: getGenericBg.php lists each subfolder as a category
 * of backgrounds; the images are served as images/category_images/&lt;cat&gt;/&lt;cat&gt;/&lt;image&gt;
 * (thumbnail) and images/category_images/&lt;cat&gt;/&lt;image&gt;.</li>
 * <li>thumbnail/im_&lt;cat&gt;/: getAll.php lists each subfolder as a category whose templates are
 * the images with a &lt;image&gt;.json beside them (the template's elements); every file is served
 * as images/thumbnail/im_&lt;cat&gt;/&lt;file&gt;.</li>
 * </ul>
 * Both endpoints take the token query as the app sends it. Start it with
 * {@code main(port, folder)} or {@link #start}.
 */
public class TemplateServer {

    private static final String ROOT = "/thumbnail_maker/tmaker/";

    private final HttpServer server;
    private final File folder;
    private final Gson gson = new Gson();

    private TemplateServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    /** Starts serving the folder on 127.0.0.1; port 0 takes a free one. */
    public static TemplateServer start(int port, File folder) throws IOException {
        return new TemplateServer(port, folder);
    }

    /** The base URL that the app's ServerSettings.baseUrl is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        TemplateServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Template server at " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        String query = exchange.getRequestURI().getRawQuery();
        boolean hasToken = query != null && query.startsWith("token=") && query.length() > 6;
        if (path.equals("getGenericBg.php") && hasToken) {
            send(exchange, 200, "application/json", gson.toJson(backgrounds()).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("getAll.php") && hasToken) {
            send(exchange, 200, "application/json", gson.toJson(templates()).getBytes(StandardCharsets.UTF_8));
        } else {
            File file = imageFile(path);
            if (file != null && file.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        }
    }

    /** images/category_images/cat/cat/name and images/category_images/cat/name are one file. */
    private File imageFile(String path) {
        String[] parts = path.split("/");
        if (Arrays.asList(parts).contains("..") || parts.length < 4 || !parts[0].equals("images")) {
            return null;
        }
        if (parts[1].equals("thumbnail") && parts.length == 4) {
            return new File(folder, "thumbnail/" + parts[2] + "/" + parts[3]);
        }
        if (parts[1].equals("category_images")) {
            return new File(folder, "category_images/" + parts[2] + "/" + parts[parts.length - 1]);
        }
        return null;
    }

    private List<Map<String, Object>> backgrounds() {
        List<Map<String, Object>> categories = new ArrayList<>();
        int id = 0;
        for (File dir : sorted(new File(folder, "category_images"))) {
            if (!dir.isDirectory()) continue;
            int catId = categories.size() + 1;
            List<Map<String, Object>> images = new ArrayList<>();
            for (File image : sorted(dir)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("gb_id", ++id);
                item.put("cat_id", catId);
                item.put("gb_images_name", image.getName());
                images.add(item);
            }
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("cat_id", String.valueOf(catId));
            category.put("cat_name", dir.getName());
            category.put("cat_new", "0");
            category.put("generic_bgs", images);
            categories.add(category);
        }
        return categories;
    }

    private List<Map<String, Object>> templates() throws IOException {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (File dir : sorted(new File(folder, "thumbnail"))) {
            if (!dir.isDirectory() || !dir.getName().startsWith("im_")) continue;
            List<Map<String, Object>> images = new ArrayList<>();
            for (File image : sorted(dir)) {
                File details = new File(dir, image.getName().replaceFirst("\\.[^.]+$", "") + ".json");
                if (image.getName().endsWith(".json") || !details.isFile()) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("image_name", image.getName());
                item.put("details", gson.fromJson(new String(Files.readAllBytes(details.toPath()), StandardCharsets.UTF_8), JsonElement.class));
                images.add(item);
            }
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("cat_name", dir.getName().substring(3));
            category.put("cat_new", "false");
            category.put("images", images);
            categories.add(category);
        }
        return categories;
    }

    private static List<File> sorted(File dir) {
        File[] files = dir.listFiles();
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort((a, b) -> a.getName().compareTo(b.getName()));
        return list;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
