// Stand-in for the applet host (browser / applet viewer): creates an applet by class name, gives it
// an AppletStub (NAME=value parameters, file: URLs of the working directory as document and code
// base) and an AppletContext, shows it in a Frame and calls init() and start(). Closing the window
// stops and destroys the applet and ends the program. showDocument prints the target frame name
// and the fetched page's text, standing in for a browser window.
// Start: java -cp target/classes appletviewer.AppletViewer webflow.frontend.WebFlowEditor NAME=value ...
package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {
    /** A page shown by showDocument: the target frame name, the URL and the page's text. */
    public record Shown(String target, URL url, String text) {
    }

    /** The applets hosted in this program, one viewer each. */
    private static final List<AppletViewer> viewers = new ArrayList<>();

    private final Applet applet;
    private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Frame frame;
    private final boolean exitOnClose;
    private final URL base;
    private final List<Shown> shown = new ArrayList<>();
    private boolean active;

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java appletviewer.AppletViewer APPLET_CLASS [NAME=value ...]");
            System.exit(2);
        }
        String[] rest = new String[args.length - 1];
        System.arraycopy(args, 1, rest, 0, rest.length);
        new AppletViewer(args[0], rest, true);
    }

    /** Starts an applet as main does, except that closing its window does not end the program. */
    public static AppletViewer open(String className, String... nameValues) throws Exception {
        return new AppletViewer(className, nameValues, false);
    }

    private AppletViewer(String className, String[] nameValues, boolean exitOnClose) throws Exception {
        for (String nv : nameValues) {
            int i = nv.indexOf('=');
            if (i < 1) {
                throw new IllegalArgumentException("parameter not in NAME=value form: " + nv);
            }
            params.put(nv.substring(0, i), nv.substring(i + 1));
        }
        this.exitOnClose = exitOnClose;
        base = new File(System.getProperty("user.dir")).toURI().toURL();
        applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
        applet.setStub(this);
        synchronized (viewers) {
            viewers.add(this);
        }
        frame = new Frame(className);
        frame.add("Center", applet);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        try {
            applet.init();
        } catch (RuntimeException e) {
            // as a browser does: the failure is reported and the window stays
            System.out.println("applet " + className + " failed in init: " + e);
            e.printStackTrace(System.out);
        }
        String w = params.get("WIDTH");
        String h = params.get("HEIGHT");
        if (w != null && h != null) {
            frame.setSize(Integer.parseInt(w), Integer.parseInt(h));
        } else {
            frame.pack();
        }
        frame.setVisible(true);
        active = true;
        applet.start();
    }

    public Applet applet() {
        return applet;
    }

    public Frame frame() {
        return frame;
    }

    /** The pages showDocument has shown, in order. */
    public synchronized List<Shown> shown() {
        return List.copyOf(shown);
    }

    /** What closing the window does: stop and destroy the applet, close the window, end the program (main only). */
    public void close() {
        active = false;
        applet.stop();
        applet.destroy();
        frame.dispose();
        synchronized (viewers) {
            viewers.remove(this);
        }
        if (exitOnClose) {
            System.exit(0);
        }
    }

    // ---- AppletStub ----

    public boolean isActive() {
        return active;
    }

    public URL getDocumentBase() {
        return base;
    }

    public URL getCodeBase() {
        return base;
    }

    public String getParameter(String name) {
        return params.get(name);
    }

    public AppletContext getAppletContext() {
        return this;
    }

    /**
     * Ignored in this stub, whereas the JDK applet viewer resizes its window to the size asked.
     */
    public void appletResize(int width, int height) {
    }

    // ---- AppletContext ----

    public Applet getApplet(String name) {
        synchronized (viewers) {
            for (AppletViewer v : viewers) {
                if (name != null && name.equals(v.params.get("NAME"))) {
                    return v.applet;
                }
            }
        }
        return null;
    }

    public Enumeration<Applet> getApplets() {
        List<Applet> list = new ArrayList<>();
        synchronized (viewers) {
            for (AppletViewer v : viewers) {
                list.add(v.applet);
            }
        }
        return Collections.enumeration(list);
    }

    public void showDocument(URL url, String target) {
        String text;
        try (InputStream in = url.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            text = "cannot fetch " + url + ": " + e;
        }
        synchronized (this) {
            shown.add(new Shown(target, url, text));
        }
        System.out.println("showDocument in frame \"" + target + "\": " + url);
        System.out.println(text);
    }

    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    /**
     * Always null in this stub, whereas a real applet context loads the clip or image from the
     * URL.
     */
    public AudioClip getAudioClip(URL url) {
        return null;
    }

    public Image getImage(URL url) {
        return null;
    }

    /**
     * Dropped in this stub, whereas a browser shows it in its status line.
     */
    public void showStatus(String status) {
    }

    public void setStream(String key, InputStream stream) {
    }

    /**
     * Streams are not kept here, so this always gives null, unlike a real context, which returns
     * the stream set under that key.
     */
    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return Collections.emptyIterator();
    }
}
