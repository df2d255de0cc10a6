/*
 * Typed port for WebNode graphs that also carries a backend ID, assigned after the module starts.
 * Connections are limited by the port's runtime class, and new arcs default to WebArc when that
 * class can be loaded.
 */
package webflow.frontend;

import uci.graphedit.NetNode;
import uci.graphedit.NetPort;

import webflow.backend.ID;

public class WebPort extends NetPort implements UserInterfaceDebug {
  private String _type;
  private ID     myID;

  public WebPort (NetNode parent, String _type) {

    super (parent);
    this._type = new String (_type);
  }

  public String getType () {
    return _type;
  }

  /**
   * A connection needs the superclass check to pass and the other port to be of exactly the same
   * runtime class. The type string is not compared, so an "int" port can pair with an "img" port.
   */
  public boolean canConnectTo (NetPort other) {

    if (super.canConnectTo (other) &&
        other.getClass() == this.getClass())
      return true;
    else return false;
  }

  public void setID (ID myID) {
    this.myID = myID;
  }

  public ID getID () {
    return myID;
  }

  /**
   * Loads WebArc by name. If it is not found, the superclass's default arc class is used instead.
   */
  protected Class defaultArcClass(NetPort np) {
    System.out.println(" I am in defaultArcClass of WebPort ");
    try{
      return Class.forName("webflow.frontend.WebArc");
    }
    catch (ClassNotFoundException e) {
      return super.defaultArcClass(np);
    }
  }

}
