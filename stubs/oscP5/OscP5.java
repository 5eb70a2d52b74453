// Stands in for the oscP5 library, in no registry; JavaOSC does the OSC and the UDP.
package oscP5;

import com.illposed.osc.OSCMessage;
import com.illposed.osc.messageselector.JavaRegexAddressMessageSelector;
import com.illposed.osc.transport.*;
import netP5.NetAddress;

public class OscP5 {

public OscP5(Object parent, int port) {
  try {
    java.lang.reflect.Method oscEvent = parent.getClass().getMethod("oscEvent", OscMessage.class);
    OSCPortIn in = new OSCPortIn(port);
    in.getDispatcher().addListener(new JavaRegexAddressMessageSelector(".*"), event -> {
      OscMessage message = new OscMessage(event.getMessage().getAddress());
      message.arguments.addAll(event.getMessage().getArguments());
      try {
        oscEvent.invoke(parent, message);
      } catch(Exception e) {e.printStackTrace();}
    });
    in.startListening();
  } catch(Exception e) {e.printStackTrace();}
}

public void send(OscMessage message, NetAddress address) {
  try {
    // This stub sends each message from a new socket, unlike oscP5, which sends from its listening
    // port.
    OSCPortOut out = new OSCPortOut(address);
    out.send(new OSCMessage(message.address, message.arguments));
    out.close();
  } catch(Exception e) {e.printStackTrace();}
}
}
