/*
 * Stand-in for the app's backend (https://server.example): the pictures the stand-in server
 * draws itself: the image captcha (/pjsvr-app-base/verify/picCode) and plain placeholder art for
 * the seed's /static/ paths (avatars, street covers, store photos, dishes).
 */
package stub.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import javax.imageio.ImageIO;

final class Images {

    static {
        // Drawing needs no display; the server also runs inside Robolectric tests.
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private Images() {
    }

    /** The captcha text drawn with a little noise. */
    static byte[] captcha(String code) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F4F7));
        g.fillRect(0, 0, 120, 44);
        Random rnd = new Random(code.hashCode());
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(rnd.nextInt(0xFFFFFF)));
            g.drawLine(rnd.nextInt(120), rnd.nextInt(44), rnd.nextInt(120), rnd.nextInt(44));
        }
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(0x1F3A93 + i * 0x202000));
            g.drawString(String.valueOf(code.charAt(i)), 12 + i * 26, 32 + rnd.nextInt(6) - 3);
        }
        g.dispose();
        return png(img);
    }

    /** A flat square whose colour follows the name: the placeholder for any seed picture. */
    static byte[] placeholder(String name) {
        int w = 240;
        int h = 240;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hash = name.hashCode();
        g.setColor(Color.getHSBColor((hash & 0xFF) / 255f, 0.35f, 0.9f));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(255, 255, 255, 160));
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
