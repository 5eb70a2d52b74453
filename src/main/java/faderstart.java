/*
 * Listens for OSC messages on port 7001 and tracks, per layer, which clip is connected and whether
 * the layer's opacity fader sits at zero. When a zeroed fader is raised again, it sends a connect
 * message for that layer's clip to port 7000 on the local machine. oscEvent updates two parallel
 * arrays and grows them together through checkAndGrow, and draw reads them every frame, starting
 * from index 1.
 */
import netP5.NetAddress;

import oscP5.OscMessage;
import oscP5.OscP5;

import processing.core.PApplet;

public class faderstart extends PApplet {

int[] layerClip = new int[4]; //records which clip is playing on which layer (if any)
/**
 * Set to 1 by an opacity value of zero and cleared by the next nonzero value.
 */
volatile int[] layerMute = new int[4]; //records which layer has a muted fader and is waiting for start
OscP5 oscP5;
NetAddress myRemoteLocation;

public void setup() {
  frame.setTitle("FaderStarter for Resolume");
  frameRate(25);
    oscP5 = new OscP5(this,7001);
  myRemoteLocation = new NetAddress("127.0.0.1",7000);
}


public void draw() {
    background(0);
    try {
    fill(200,200,250);
     text("fader starter for Resolume - http://programs.example",10,20);
  for (int i=1;i<layerMute.length;i++) {
    fill(200,200,50);
    String addition="";
    if (layerMute[i]==1) {
      addition=" waiting for fader start";
      fill(200,100,100);
    }
    if (layerClip[i]==0) {
      fill(100);
      text("no clip playing in layer " + i  ,10,i*20+20);
    } else {
     text("active clip in layer " + i +" : "+ layerClip[i]+addition  ,10,i*20+20);  
    }
  }
    } catch(Exception e) {
//errors while drawing are ignored
    }
}

/**
 * Copies the leading values and zero-fills the rest, e.g. {3,5} grown to 4 gives {3,5,0,0}.
 */
public int[] growIntArray(int[] in,int to){
   int[] ret = new int[to];
   for(int i=0;i<ret.length;i++) {
     if(i<in.length) {
      ret[i] = in[i]; 
     } else {
       ret[i]=0; 
     }
   } 
   return ret;
}


public void checkAndGrow(int layerNumber){
	// Checking only layerMute's length is enough because both arrays are always grown to the same
	// size, e.g. layer 6 at length 4 grows both to 7.
	if (layerNumber>=layerMute.length) { 
      println(layerMute.length,  "array needs to grow to " , layerNumber);
      layerClip = growIntArray(layerClip, layerNumber+1);
      layerMute = growIntArray(layerMute, layerNumber+1);
    }
}

public void oscEvent(OscMessage message) {
  try {
  String msg=message.addrPattern();
if(match(msg,"/layer.*/video/opacity/values")!=null) {
  int layerNumber = Integer.parseInt(   msg.replaceAll("/layer(\\d+)/video/opacity/values","$1")   );
  checkAndGrow(layerNumber);
  if (message.get(0).floatValue()==0) {
    layerMute[layerNumber]=1;
  } else {
    // Only the move from muted to nonzero relaunches, so later nonzero values while the fader
    // moves send nothing.
    if (layerMute[layerNumber]==1) {
      layerMute[layerNumber]=0;
     sendRelaunchToClip(layerNumber);
    }
  }
}
if(match(msg,"/layer.*/clip.*/connect")!=null) {
  int layerNumber = Integer.parseInt( msg.replaceAll("/layer(\\d+)/clip(\\d+)/connect","$1"));
  int clipNumber = Integer.parseInt( msg.replaceAll("/layer(\\d+)/clip(\\d+)/connect","$2"));
  int action = message.get(0).intValue();
  checkAndGrow(layerNumber);
  if (action==1) {
  layerClip[layerNumber]=clipNumber;   
  } else {
   // A disconnect for a clip other than the recorded one leaves the newer clip in place.
   if (layerClip[layerNumber]==clipNumber) { 
   layerClip[layerNumber]=0;
   }
  }
}
    
} catch(Exception e) {e.printStackTrace();}
}

public void sendRelaunchToClip(int layer) {
  if (layerClip[layer]==0) {return;} //no known clip on this layer
    OscMessage myMessage = new OscMessage("/layer"+layer+"/clip"+layerClip[layer]+"/connect");
    myMessage.add(1); 
    oscP5.send(myMessage, myRemoteLocation);
}

public void settings() {
  size(400,400);
}

public static void main(String[] passedArgs) {
  String[] appletArgs = new String[] { "faderstart" };
  if (passedArgs != null) {
    PApplet.main(concat(appletArgs, passedArgs));
  } else {
    PApplet.main(appletArgs);
  }
}
}
