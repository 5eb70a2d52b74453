// Stands in for oscP5's OscMessage.
package oscP5;

import java.util.ArrayList;

public class OscMessage {

String address;
ArrayList<Object> arguments = new ArrayList<>();

public OscMessage(String address) {
  this.address = address;
}

public void add(Object argument) {
  arguments.add(argument);
}

public String addrPattern() {
  return address;
}

/**
 * Returns a Number; oscP5 returns an OscArgument.
 */
public Number get(int index) {
  return (Number) arguments.get(index);
}
}
