/*
 * Runs the faderstart sketch in its own window next to the Resolume stub, which talks to it over
 * OSC. The tests then check the window title, how the sketch tracks each layer's clip, and the
 * text it draws. The subclass records each text call by y position, together with the fill colour
 * in hex. The tests poll with waitFor because drawing and OSC delivery happen off the test thread.
 */
import static org.junit.Assert.*;

import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import processing.awt.PSurfaceAWT;
import processing.core.PApplet;

public class faderstartTest {

/**
 * Keyed by y, so a later line drawn at the same height replaces the earlier one.
 */
static Hashtable<Float,String> shown = new Hashtable<>();
static faderstart sketch = new faderstart() {
  public void text(String str, float x, float y) {
    super.text(str, x, y);
    shown.put(y, str + " " + hex(g.fillColor));
  }
};
static Resolume resolume;

@BeforeClass
public static void launch() {
  PApplet.runSketch(new String[] { "faderstart" }, sketch);
  waitFor(() -> sketch.frameCount > 0);
  resolume = new Resolume();
}

static void waitFor(BooleanSupplier condition) {
  // Polls up to 500 times, 10 ms apart (about five seconds), then fails if the condition still
  // does not hold.
  for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) sketch.delay(10);
  assertTrue(condition.getAsBoolean());
}

static void send(String... lines) {
  for (String line : lines) resolume.send(line);
}

@Test
public void startsWindow() {
  assertEquals("FaderStarter for Resolume", ((PSurfaceAWT.SmoothCanvas) sketch.getSurface().getNative()).getFrame().getTitle());
}

@Test
public void tracksClipsAfterMalformedMessage() {
  send("/layerX/clip1/connect 1", "/layer2/clip3/connect 1", "/layer2/clip2/connect 0", "/layer9/clip5/connect 1");
  // Checking the length first keeps the read of index 9 from throwing until the array is long
  // enough.
  waitFor(() -> sketch.layerClip.length > 9 && sketch.layerClip[9] == 5 && sketch.layerClip[2] == 3);
  send("/layer2/clip3/connect 0");
  waitFor(() -> sketch.layerClip[2] == 0);
}

@Test
public void showsWaitingLayerAndRelaunchesItsClip() {
  send("/layer1/clip3/connect 1", "/layer1/video/opacity/values 0.0");
  waitFor(() -> "active clip in layer 1 : 3 waiting for fader start FFC86464".equals(shown.get(40f)));
  assertEquals("no clip playing in layer 3 FF646464", shown.get(80f));
  send("/layer1/video/opacity/values 0.5");
  waitFor(() -> "active clip in layer 1 : 3 FFC8C832".equals(shown.get(40f)));
  // Raising the opacity must make the sketch send the connect message back to the stub.
  waitFor(() -> resolume.received.contains("/layer1/clip3/connect 1"));
}
}
