// A plain stand-in for Resolume Arena: sends each line read to port 7001, prints what comes to 7000.
import java.util.*;
import netP5.NetAddress;
import oscP5.OscMessage;
import oscP5.OscP5;

public class Resolume {

OscP5 oscP5 = new OscP5(this, 7000);
Vector<String> received = new Vector<>();

public void oscEvent(OscMessage message) {
  String line = message.addrPattern() + " " + message.get(0);
  System.out.println(line);
  received.add(line);
}

public void send(String line) {
  String[] part = line.split(" ");
  OscMessage message = new OscMessage(part[0]);
  message.add(part[1].contains(".") ? (Object) Float.valueOf(part[1]) : Integer.valueOf(part[1]));
  oscP5.send(message, new NetAddress("127.0.0.1", 7001));
}

public static void main(String[] args) {
  Resolume resolume = new Resolume();
  Scanner in = new Scanner(System.in);
  while (in.hasNextLine()) resolume.send(in.nextLine());
}
}
