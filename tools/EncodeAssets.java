// Build step: makes the sample images that the content script names under
// file:///android_asset/m/ (plain solid shapes) and encodes each into <assets>/m/<path>.bin with the
// app's own encoding (FileHelper.xorFile, keyed by the package name), the form EncryptedFileContainer
// reads. Usage: java -cp <app classes> EncodeAssets.java <content.sql> <assets dir> <package name>
import com.sylerel.medical.app.utils.FileHelper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class EncodeAssets {
    public static void main(String[] args) throws Exception {
        String sql = Files.readString(new File(args[0]).toPath());
        // The language folder is the script's file name without ".sql": for en.sql a preview
        // '/video/a.png' becomes the path en/video/a.png.
        String lang = new File(args[0]).getName().replace(".sql", "");
        // A sorted set drops paths named more than once and fixes their order, so the same script
        // always gives each path the same colour and shape.
        TreeSet<String> paths = new TreeSet<>();
        Matcher m = Pattern.compile("file:///android_asset/m/([^']+\\.png)").matcher(sql);
        while (m.find()) paths.add(m.group(1));
        // video previews are stored without the host and language folder
        m = Pattern.compile("'(/video/[^']+\\.png)'").matcher(sql);
        while (m.find()) paths.add(lang + m.group(1));
        Color[] colors = {new Color(0xC62828), new Color(0x1565C0), new Color(0x2E7D32), new Color(0xEF6C00)};
        int n = 0;
        for (String path : paths) {
            int size = path.contains("thumbnails") ? 16 : 48;
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, size, size);
            g.setColor(colors[n % colors.length]);
            // Path k gets colors[k % 4], as an oval when k is even. Since 4 is even, colours 0 and
            // 2 are always ovals and colours 1 and 3 always squares.
            if (n++ % 2 == 0) g.fillOval(2, 2, size - 4, size - 4); else g.fillRect(2, 2, size - 4, size - 4);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            File out = new File(args[1], "m/" + path + ".bin");
            // Paths carry folders (such as en/video/), which must exist before the output stream
            // opens.
            out.getParentFile().mkdirs();
            // The key is the UTF-8 bytes of the package name given as the third argument, so it
            // has to be the package the app reads these files with.
            FileHelper.INSTANCE.xorFile(new ByteArrayInputStream(png.toByteArray()), new FileOutputStream(out),
                    args[2].getBytes(StandardCharsets.UTF_8));
        }
    }
}
