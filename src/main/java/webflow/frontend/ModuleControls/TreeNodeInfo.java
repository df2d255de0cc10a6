package webflow.frontend.ModuleControls;

import java.util.StringTokenizer;

class TreeNodeInfo {
  String permission;
  String ndirs;
  String user;
  String group;
  String filesize;
  String month;
  String day;
  String time;
  String filename;
  int nitems;

  /**
   * Parses one space-separated ls -l style line. Tokens 0..8 fill the fields, and any further
   * tokens are rejoined into filename with single spaces. The token array has at least 16 slots.
   */
  public TreeNodeInfo(String data) {
      StringTokenizer str = new StringTokenizer(data," ",false);
      String tokens[] = new String[Math.max(16, str.countTokens())];
      int icount = 0;
      while(str.hasMoreTokens()) {
	 tokens[icount++] = str.nextToken();
      }
      permission = tokens[0];
      ndirs      = tokens[1];
      user       = tokens[2];
      group      = tokens[3];
      filesize   = tokens[4];
      month      = tokens[5];
      day        = tokens[6];
      time       = tokens[7];
      filename   = tokens[8];
      for(int i=9; i<icount; i++)
        filename = filename + " "+tokens[i];

      // A one-token line such as a bare path becomes the filename. permission then holds the same
      // text, so callers overwrite it.
      if(icount==1) 
          filename = permission;

      nitems = icount;
  }

  public String toString() {
      return(filename);
  }
}
