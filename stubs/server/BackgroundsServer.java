// Stand-in for the backgrounds server that ServerApi calls, on loopback. It serves a folder whose
// sub-folders are the sub-categories and whose image files are the backgrounds:
//   /xml_getsubcategory.aspx?catid=1          the sub-folders, sorted, as <SubCategory> elements (SubcatId 1..n)
//   /xml_getsubcategoryimages.aspx?subcid=N   folder N's images as <Image> elements with absolute URLs
//   any other path                            that file of the folder
// An unknown catid or subcid answers one element whose Message starts with "Error".
// Run: java stubs/server/BackgroundsServer.java DIR PORT
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class BackgroundsServer {

    public static HttpServer start(File dir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, dir, "http://127.0.0.1:" + server.getAddress().getPort()));
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, File dir, String base) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        File[] folders = dir.listFiles(File::isDirectory);
        Arrays.sort(folders);
        StringBuilder xml = new StringBuilder("<NewDataSet>");
        if (path.endsWith("/xml_getsubcategory.aspx")) {
            if (!query.equals("catid=1")) {
                xml.append("<SubCategory><Message>Error: no category ").append(escape(query)).append("</Message></SubCategory>");
            }
            for (int i = 0; i < folders.length && query.equals("catid=1"); i++) {
                xml.append("<SubCategory><Message>Success</Message><SubcatId>").append(i + 1)
                        .append("</SubcatId><SubCategoryName>").append(escape(folders[i].getName()))
                        .append("</SubCategoryName><DefaultFlag>").append(i == 0 ? 1 : 0).append("</DefaultFlag></SubCategory>");
            }
        } else if (path.endsWith("/xml_getsubcategoryimages.aspx")) {
            int index = query.matches("subcid=\\d{1,9}") ? Integer.parseInt(query.substring(7)) : 0;
            if (index < 1 || index > folders.length) {
                xml.append("<Image><Message>Error: no sub-category ").append(escape(query)).append("</Message></Image>");
            } else {
                File[] images = folders[index - 1].listFiles((folder, name) -> name.toLowerCase().matches(".*\\.(png|jpe?g|webp)"));
                Arrays.sort(images);
                for (File image : images) {
                    String url = escape(base + "/" + encode(folders[index - 1].getName()) + "/" + encode(image.getName()));
                    xml.append("<Image><Message>Success</Message><SubCatImage>").append(url)
                            .append("</SubCatImage><SubThumbnail>").append(url).append("</SubThumbnail></Image>");
                }
            }
        } else {
            File file = new File(dir, path);
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        }
        send(exchange, 200, xml.append("</NewDataSet>").toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String encode(String name) {
        return URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Backgrounds server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
