/*
 * Draws a paged line chart of temperature readings, with a dotted grid, Low, Ok and High reference
 * lines, ad banners and a Back soft key, and handles touch input for paging and ad selection.
 * layoutGraph sizes the grid from the screen and loads the first page of records. loadRecords and
 * parseRecord turn that page into two parallel vectors, date labels and values, which paint and
 * drawGraph render. The touch handlers share startX, paged, eachStart, currX and currY:
 * pointerPressed records where a gesture starts, pointerDragged turns at most one page per
 * gesture, and pointerReleased acts on Back or on ad taps. A Timer is created on construction or
 * showNotify and cancelled on hideNotify, and onTick repaints and refreshes ads every few ticks.
 */
package app;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

public final class TemperatureCanvas extends Canvas {
    private Timer refreshTimer;
    /**
     * Count of horizontal grid rows, one per whole degree starting at vStart.
     */
    private byte yOrd; // No. of lines
    /**
     * Count of vertical grid lines; pages hold xOrd - 1 records.
     */
    private byte xOrd; // Extra one for data point at the origin

    private byte gap_y = 20; // in pixels
    private byte gap_x = 45; // in pixels

    private int maxY; // in pixels
    private int originX; // origin point in pixels

    /**
     * Temperature labelled on the lowest horizontal grid line; layoutGraph resets it to 95 or 94.
     */
    private short vStart = 94;
    /**
     * Highest labelled temperature; parsed values above it are clamped to it.
     */
    private short vEnd;

    private Vector recordsList;
    private Canvas parentDisplayable;
    /**
     * Index of the first record shown on the current page; it moves by xOrd - 1 per page turn and
     * never goes below 0.
     */
    private short eachStart;
    private boolean noData = false;
    private Vector valueData;
    private Vector dateData;
    /**
     * Vertical offset, in pixels, subtracted from every graph coordinate so the chart sits below
     * the header, plus extra space on screens taller than 400.
     */
    private int diff;
    private int startX;
    /**
     * Last touch point (with currY); paint reads it to highlight the Back key, and pointerReleased
     * parks it at -10 so nothing stays highlighted.
     */
    private int currX;
    private int currY;
    private boolean landScapeMode;
    private boolean paged; // a swipe turns one page

  /**
   * Layout and the first page of records are loaded before the timer starts, so the first
   * scheduled repaint already has data or the noData flag.
   */
  TemperatureCanvas(Canvas parentScreen) {
    this.parentDisplayable = parentScreen;
    layoutGraph();

    if (refreshTimer == null) {
      refreshTimer = new Timer();
      refreshTimer.schedule(new GraphRefreshTask(this),100, 1000);
    }
  }
      private int ti=0;
    /**
     * Counts ticks and refreshes the ads once the count reaches AdManager.getRefreshTicks(), then
     * starts counting again from zero; every tick repaints.
     */
    public void onTick()
    {
        ti++;
        if (ti == AdManager.getRefreshTicks()) {
        ti = 0;
        AdManager.refreshAds();
        System.out.println("ADDS UPDATED "+"###################################");
        }
        repaint();
        // Forces the pending repaint to finish before returning, so ticks do not pile up paint
        // requests.
        serviceRepaints();
        
    }
  /**
   * Derives grid size from the current screen and reloads records from index 0; it runs again on
   * every size change.
   */
  private void layoutGraph() {
  
    setFullScreenMode(true);
    // For example, a height of 320 with a title font 16 pixels high gives (320 - 64) / 20 = 12
    // rows.
    yOrd = (byte) ((getHeight() - (4 * UiResources.titleFontHeight)) / 
                          gap_y);

    // With fewer than 10 rows the scale starts at 95; with 10 or more it starts at 94.
    if (yOrd < 10) {
      vStart = 95;
    } else {
      vStart = 94;
    }
      System.out.println("total y ordinates.. "+yOrd);
    // The 25 pixels leave room for the margin; a width of 240 gives 215 / 45 = 4 vertical lines,
    // so 3 records per page.
    xOrd = 
        (byte) ((getWidth() - 25) / 
                gap_x);
      System.out.println("Total xordinates: "+xOrd);

    System.out.println("total x ordinates.. "+xOrd);
    // The x axis baseline before diff is subtracted; with height 320 and font height 16 it is 320
    // - 48 + 5 = 277.
    maxY = getHeight() - 3 * UiResources.titleFontHeight+5;
    originX = 0 + UiResources.titleFont.stringWidth("000 ");
    // One degree per row, so 12 rows from 94 give vEnd = 105.
    vEnd = (short) (vStart + 1 * (yOrd - 1));
     System.out.println(("BP End Value: "+vEnd));
    // A null result marks the no-data state, and paint then shows the message instead of the
    // chart.
    recordsList = UiResources.section.readRecordRange(0, 
                                              xOrd - 1);

    //In case of No Record Store in the device


    if (recordsList == null) {
      noData = true;
      return;
    } else
      loadRecords(); //Call part of the constructor to restart the drawing
  }

  /**
   * Builds fresh vectors, so a page turn replaces the previous page rather than appending to it.
   */
  private void loadRecords() {
    valueData = new Vector();
    dateData = new Vector();
    System.gc();

    String sRecord;
    for (int i = 0; i < recordsList.size(); ++i) {
      sRecord = (String) recordsList.elementAt(i);
      parseRecord(sRecord);

    }

  }

  /**
   * Splits a record on '@', turns the timestamp into a day\month label and stores it with its
   * value, clamped to vEnd.
   */
  private void parseRecord(String sRecord) {
    byte count = 0;
    String slRecord = sRecord;
    // Holds at most five fields, so a record may contain at most five '@' separators.
    String[] tempStr = new String[5];
    // Fields are separated by '@': timestamp in milliseconds, then the value
    System.out.println("SRecord: " + slRecord);
    int i = slRecord.indexOf('@');

    // Only text followed by '@' is kept; anything after the last '@' is dropped, so the value
    // field must also end with '@'.
    while (i != -1) {
      tempStr[count] = slRecord.substring(0, i);
      slRecord = slRecord.substring(i + 1);
      count++;

      i = slRecord.indexOf('@');

    }
    Calendar c = Calendar.getInstance();
    c.setTime(new Date(Long.parseLong(tempStr[0])));
    System.out.println("Month : " + c.get(Calendar.MONTH));
    // Calendar months count from zero, hence the +1; a 7 March timestamp becomes the label 7\3.
    String tempS = (c.get(Calendar.DAY_OF_MONTH))+"\\"+(c.get(Calendar.MONTH)+1);

    dateData.addElement(tempS);
    String valStr = tempStr[1];
    // Only values above vEnd are clamped; values below vStart are kept and plot below the lowest
    // grid line.
    if (Float.parseFloat(valStr) > vEnd)
      valStr = "" + vEnd;
    valueData.addElement(valStr);

  }

  /**
   * Sets the shared landscape flag whenever the width differs from the design width, then rebuilds
   * the layout for the new size.
   */
  public void sizeChanged(int w, int h) {
      
      if(Prefs.designWidth != getWidth())
         Prefs.isLandscape = true;
      else
          Prefs.isLandscape = false;
    
    layoutGraph(); // Redo the layout

    repaint();
  }

  public void paint(Graphics g) {
    // On that one model with a wide screen only a notice is drawn and the method returns;
    // landScapeMode then makes all three touch handlers ignore input.
    if ((getWidth() >400) && AdManager.getDeviceModel().equals("J205")) {
    landScapeMode = true;
    g.setColor(0);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setColor(255, 255, 255);
    Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    g.setFont(f);
    g.drawString("Landscape view", getWidth()/2-f.stringWidth("Landscape view")/2, getHeight()/2-15*2,Graphics.TOP|Graphics.LEFT);
    g.drawString("is not supported.", getWidth()/2-f.stringWidth("is not supported.")/2,getHeight()/2-15,Graphics.TOP|Graphics.LEFT);
    g.drawString("Please switch back", getWidth()/2-f.stringWidth("Please switch back")/2,getHeight()/2+15,Graphics.TOP|Graphics.LEFT);
    g.drawString(" to Portrait mode.", getWidth()/2-f.stringWidth(" to Portrait mode.")/2,getHeight()/2+30,Graphics.TOP|Graphics.LEFT);
    return;
    }
    landScapeMode = false;
    // Set white background
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setGrayScale(255);
    g.fillRect(0, 0, getWidth(), getHeight());

    UiResources.drawHeader(g, getWidth()); // Drawings common to all canvases

    if (!noData) {
        // For example, a header 40 pixels high on a 480-pixel screen gives diff = 40 + 80 - 3 =
        // 117.
        if (getHeight()>400)
         diff = UiResources.headerImage.getHeight() + getHeight()/6-3;
        else if (getHeight()<=400)
          diff = UiResources.headerImage.getHeight();
        
          // The clip keeps grid lines and labels from drawing over the header above diff.
          g.setClip(0, diff, getWidth(), getHeight());
      g.setFont(UiResources.titleFont);

      // These locals shadow the touch-position fields, so the grid drawing leaves the fields
      // untouched for the Back key highlight below.
      int currY = maxY;
      int currX = originX;

      // Vertical grid lines, one per x ordinate
      for (byte b = 0; b < xOrd; ++b) {
        g.setGrayScale(200);
        g.setStrokeStyle(Graphics.DOTTED);
        System.out.println("B, dif" + b + ", " + currX);
        // Each vertical line spans from above the top grid row down to the shifted x axis.
        g.drawLine(currX, getHeight() - 
                          (3 * UiResources.titleFontHeight + yOrd * 
                           gap_y) - diff, currX, maxY - diff);
        currX += gap_x;
      }

     
      // Horizontal grid lines with temperature labels
      g.setGrayScale(200);
      currY = maxY - diff;
      System.out.println("to start y with, "+ + UiResources.titleFontHeight);
      // The first row sits one gap above the axis and is labelled vStart; each later row is 20
      // pixels higher and one degree warmer.
      currY -= gap_y;
      short tempYord = vStart;
      for (byte b = 0; b < yOrd; ++b) {
        g.setGrayScale(200);
        g.setStrokeStyle(Graphics.DOTTED);
        g.drawLine(originX, currY, 
                   originX + (xOrd - 1) * gap_x, currY);
        System.out.println("B, dif" + b + ", " + currY);
        // Rows for 95 and 103 get solid red lines with Low and High labels, drawn 2 pixels past
        // the grid.
        if (tempYord == 95 || tempYord == 103) {
          g.setStrokeStyle(Graphics.SOLID); // Normal Strokes
          g.setColor(255, 0, 0);
          if (tempYord == 95) {
            g.drawString("Low", getWidth()-UiResources.titleFont.stringWidth("Low1 "),
                         currY + 1, Graphics.BOTTOM | Graphics.LEFT);
            g.drawLine(originX, currY, 
                       originX + (xOrd - 1) * gap_x + 
                       2, currY);
          } else {
            g.drawString("High", getWidth()-UiResources.titleFont.stringWidth("HIGH "), currY + 1, Graphics.BOTTOM | Graphics.LEFT);
            g.drawLine(originX, currY, 
                       originX + (xOrd - 1) * gap_x + 
                       2, currY);
          }
         
        } else if(tempYord == 98)
        {
                    g.setStrokeStyle(Graphics.SOLID); // Normal Strokes

           // The Ok line is drawn 12 pixels above the 98 row, which is 0.6 degree at 20 pixels per
           // degree, so it marks 98.6.
           g.setColor(0,164,0);
           g.drawString("Ok", getWidth()-UiResources.titleFont.stringWidth("OK11"), currY + 1 - 12, Graphics.BOTTOM | Graphics.LEFT);
            g.drawLine(originX, currY - 12, 
                       originX + (xOrd - 1) * gap_x + 
                       2, currY - 12);
            
        }
        
        g.setColor(0, 0, 0);
        // The degree label is right-aligned against the y axis at originX.
        g.drawString(""+tempYord, originX, currY + 10, Graphics.BOTTOM | Graphics.RIGHT);
        ++tempYord;
        currY -= gap_y;
      }
      g.setColor(0, 0, 0);
      g.setStrokeStyle(Graphics.SOLID); // Normal Strokes
      g.setClip(0, 0, getWidth(), getHeight());
      // The clip is reset first so the axes and the title at diff can draw over the header band.
      g.drawLine(originX, maxY - diff, 
                 getWidth()-20, maxY - diff);
      g.drawLine(originX, diff, originX, maxY - diff);
      g.drawString("°F", originX, diff, Graphics.BASELINE | Graphics.HCENTER);
      g.drawString("Temperature", originX + UiResources.titleFont.stringWidth("°F ")+7, 
      diff, Graphics.BASELINE | Graphics.LEFT);
      g.setColor(0);
      g.drawLine(originX+UiResources.titleFont.stringWidth("°F ")+7, 
     diff, originX+UiResources.titleFont.stringWidth("°F ")+7+UiResources.titleFont.stringWidth("Temperature"), diff);
      // Get the lowest of the two : The number of data points to be drawn and
      //the number of pixels on the axis
      drawGraph(g);
      if (getHeight()>400) {
      g.setClip(0,0,getWidth(),getHeight());
      AdManager.setScreenArea(getWidth(),getHeight(),Layout.adsTop,getHeight()-UiResources.headerImage.getHeight()-3);
      if(AdManager.isEnabled())
      {
          // Ad banners are held to at least 40 by 250 pixels so they stay large enough to drag
          // over and select.
          if(AdManager.getTopHeight()<40) // If the height is less than 40, deliberately set it to 40 (to withstand the dragging/selection feature)
              AdManager.setTopSize(AdManager.getTopWidth(),40);
          if(AdManager.getTopWidth()<250)
                AdManager.setTopSize(250,AdManager.getTopHeight());
          if(AdManager.getBottomWidth()<250)
              AdManager.setBottomSize(250,AdManager.getBottomHeight());
          if(AdManager.getBottomHeight()<40)
              AdManager.setBottomSize(AdManager.getBottomWidth(),40);
          AdManager.drawBottom(g);
          AdManager.drawTop(g);
      }
      }
      
    } else {
                
        g.setColor(14,88,1);
        g.setFont(UiResources.headerFont);
        g.drawString("No Data Available", 
                           getWidth() / 2, 
                           getHeight() / 2, 
                           Graphics.TOP | Graphics.HCENTER);
        g.setClip(0,0,getWidth(),getHeight());
        AdManager.setScreenArea(getWidth(),getHeight(),Layout.adsTop,getHeight()-UiResources.headerImage.getHeight()-3);
            if(AdManager.isEnabled())
            {
                // In the no-data state the top banner is set to 30 pixels high and the bottom one
                // to 40.
                AdManager.setTopSize(AdManager.getTopWidth(),30);
                AdManager.setBottomSize(AdManager.getBottomWidth(),40);
                AdManager.drawBottom(g);
                AdManager.drawTop(g);
            }
      }
      
            // Bottom soft-key bar: a light band with a 2-pixel dark green line along its top edge.
            g.setColor(240,255,236);
            g.fillRect(0,getHeight()-UiResources.headerFontHeight-2,getWidth(),UiResources.headerFontHeight+2);

            g.setColor(14,88,1);
            g.fillRect(0,getHeight()-UiResources.headerFontHeight-2,getWidth(),2);
            
            g.setFont(UiResources.headerFont);
            
            if (noData || noData == false) {

            }
        
            
               
            g.setColor(255, 255, 255);
            g.setFont(UiResources.bodyFont);
            g.drawImage(UiResources.headerImage, getWidth()/2, getHeight()-UiResources.headerImage.getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);
            
            g.drawImage(UiResources.headerImage, 0, getHeight()-UiResources.headerImage.getHeight(), 0);
            // The right half of the bar shows the selected image only while the last touch point
            // lies inside it, which gives press feedback for Back.
            if (currX<this.getWidth() && currX > this.getWidth() / 2) {
                if ((currY>getHeight()-UiResources.headerImage.getHeight()) && (currY<getHeight()) )
                    g.drawImage(UiResources.selectedHeaderImage, getWidth()/2, getHeight()-UiResources.headerImage.getHeight(), 0);
                else
                    g.drawImage(UiResources.headerImage, getWidth()/2, getHeight()-UiResources.headerImage.getHeight(), 0);
            }
            else
                 g.drawImage(UiResources.headerImage, getWidth()/2, getHeight()-UiResources.headerImage.getHeight(), 0);
            
            g.drawLine(getWidth()/2, getHeight()-UiResources.headerImage.getHeight(), getWidth()/2, getHeight());

            
            // Back is centered in the right half, at three quarters of the width.
            g.drawString("Back", (getWidth() / 2) + (getWidth()/4) , getHeight()-UiResources.headerImage.getHeight()/2 + UiResources.headerFont.getHeight()/4, Graphics.BOTTOM|Graphics.HCENTER);

  }

        /**
         * Turns a page on the first horizontal movement of a gesture and highlights an ad band
         * under the finger; dragging right moves forward and dragging left moves back.
         */
        public void pointerDragged(int x, int y)
        {
          if (!landScapeMode) {
        AdManager.setTopSelected(false);
        AdManager.setBottomSelected(false);
  
                
          if (!noData) {
              // The paged flag allows one page turn per press; with xOrd 4, eachStart goes 0, 3, 6
              // on successive forward drags.
              if (x > startX && !paged) {
                  paged = true;
                  eachStart += xOrd-1;
                  recordsList = UiResources.section.readRecordRange(eachStart, xOrd-1);
                  
                  
       // An empty page means the end was reached, so eachStart is stepped back and the current
       // page stays on screen.
       if(recordsList.size()!=0)
       {
       System.out.println("in Processing data");
           loadRecords();
        }
    else
       {
                eachStart -= this.xOrd-1;
            System.out.println("not in processing data, " + eachStart);
       }
       

              } else if (x < startX && !paged) {
                  paged = true;
                  eachStart -= xOrd-1;
                  // Paging back stops at the first record.
                  if (eachStart < 0) {
                      eachStart = 0;
                  }
                  
                  recordsList = UiResources.section.readRecordRange(eachStart, xOrd-1);
                  if(recordsList!=null){
                  loadRecords();}

              }
              // Here the top ad band is tested from y = 25 instead of Layout.adsTop; the bottom
              // band sits 3 pixels above the soft-key bar.
              if ((x>0 && x<getWidth()) && (y>25 && (y<(25+AdManager.getTopHeight())))) {

                  if (AdManager.isEnabled() && AdManager.hasTopAd()) {
                  AdManager.setTopSelected(true);

                }
              } else if ((x>0 && x<getWidth()) && (y>(getHeight()-AdManager.getBottomHeight()-UiResources.headerImage.getHeight()-3) && (y<(getHeight()-UiResources.headerImage.getHeight()-3)))) {

                  if (AdManager.isEnabled() && AdManager.hasBottomAd()) {
                  AdManager.setBottomSelected(true);

                }
              }
          } else if (noData) {
              if ((x>0 && x<getWidth()) && (y>Layout.adsTop && (y<(Layout.adsTop+AdManager.getTopHeight())))) {

                  if (AdManager.isEnabled() && AdManager.hasTopAd()) {
                  AdManager.setTopSelected(true);

                }
              } else if ((x>0 && x<getWidth()) && (y>(getHeight()-AdManager.getBottomHeight()-UiResources.headerImage.getHeight()-3) && (y<(getHeight()-UiResources.headerImage.getHeight()-3)))) {

                  if (AdManager.isEnabled() && AdManager.hasBottomAd()) {
                  AdManager.setBottomSelected(true);

                }
              }
          }
      // Stored so paint can highlight the Back key under the finger.
      currX = x;
      currY = y;
          }
                repaint();  
                
        }
           
        /**
         * Acts on the spot where the finger lifts: Back leaves the screen and an ad band opens its
         * ad; both ad selections are cleared afterwards.
         */
        public void pointerReleased(int x, int y)
        {
          if (!landScapeMode) {
        // -10 lies outside the screen, so paint stops highlighting the Back key.
        currY = -10;
                currX = 0-10;
                // The left half of the bottom bar is a soft key with no action here; the right
                // half is Back.
                if((x>0 && x < (getWidth()/2)) && (y>(getHeight()-UiResources.headerImage.getHeight()) && (y<getHeight())))
                {
                   // The left soft key has no action on this screen
                } else if (x>(getWidth()/2) && (x<getWidth()) && (y>(getHeight()-UiResources.headerImage.getHeight()) && (y<getHeight())))
                {
                  AdManager.setScreenArea(getWidth(),getHeight(),UiResources.headerImage.getHeight(),getHeight()-3);
                  AdManager.setTopSelected(false);
                  AdManager.setBottomSelected(false);
                  // Ads are told the screen is closing before the parent screen is shown again.
                  UiResources.midlet.ads.onExit();
                  UiResources.display.setCurrent(parentDisplayable);
                }if (noData) {
                  if ((x>0 && x<getWidth()) && (y>Layout.adsTop && (y<(Layout.adsTop+AdManager.getTopHeight())))) {

                      if (AdManager.isEnabled() && AdManager.hasTopAd()) {

                      AdManager.openTopAd();

                    }
                  } else if ((x>0 && x<getWidth()) && (y>(getHeight()-AdManager.getBottomHeight()-UiResources.headerImage.getHeight()-3) && (y<(getHeight()-UiResources.headerImage.getHeight()-3)))) {

                      if (AdManager.isEnabled() && AdManager.hasBottomAd()) {
                      AdManager.openBottomAd();

                    }
                  }
              } else if (noData == false) {
                  if ((x>0 && x<getWidth()) && (y>Layout.adsTop && (y<(Layout.adsTop+AdManager.getTopHeight())))) {
                    
                      if (AdManager.isEnabled() && AdManager.hasTopAd()) {
                      AdManager.openTopAd();
                      AdManager.setBottomSelected(false);
                    }
                  }
                  else if ((x>0 && x<getWidth()) && (y>(getHeight()-AdManager.getBottomHeight()-UiResources.headerImage.getHeight()-3) && (y<(getHeight()-UiResources.headerImage.getHeight()-3)))) {
                      
                      if (AdManager.isEnabled() && AdManager.hasBottomAd()) {
                      AdManager.openBottomAd();
                      
                      AdManager.setTopSelected(false);
                    }
                  }
              }
              // Selections are cleared after every release, so a highlight lasts only as long as
              // the press.
              AdManager.setTopSelected(false);
              AdManager.setBottomSelected(false);
          }
          repaint();
                
        }           
    
    
    
        /**
         * Starts a gesture by recording where it began and re-arming one page turn, then
         * highlights an ad band if the press lands on one and clears both otherwise.
         */
        public void pointerPressed(int x, int y) 
         {
           if (!landScapeMode) {
        currX = x;
                // pointerDragged compares later positions with this x to pick the paging
                // direction.
                startX = x;
                paged = false;
        currY = y;
                if (noData) {
                  if ((x>0 && x<getWidth()) && (y>Layout.adsTop && (y<(Layout.adsTop+AdManager.getTopHeight())))) {

                      if (AdManager.isEnabled() && AdManager.hasTopAd()) {
                  
                         AdManager.setTopSelected(true);

                    }
                  } else if ((x>0 && x<getWidth()) && (y>(getHeight()-AdManager.getBottomHeight()-UiResources.headerImage.getHeight()-3) && (y<(getHeight()-UiResources.headerImage.getHeight()-3)))) {

                      if (AdManager.isEnabled() && AdManager.hasBottomAd()) {
                      AdManager.setBottomSelected(true);

                    }
                  }
                  else
                  {
                        AdManager.setTopSelected(false);
                        AdManager.setBottomSelected(false);
                  }
              } else if (noData == false) {
                  if ((x>0 && x<getWidth()) && (y>Layout.adsTop && (y<(Layout.adsTop+AdManager.getTopHeight())))) {

                      if (AdManager.isEnabled() && AdManager.hasTopAd()) {
                      AdManager.setTopSelected(true);

                    }
                  } else if ((x>0 && x<getWidth()) && (y>(getHeight()-AdManager.getBottomHeight()-UiResources.headerImage.getHeight()-3) && (y<(getHeight()-UiResources.headerImage.getHeight()-3)))) {

                      if (AdManager.isEnabled() && AdManager.hasBottomAd()) {
                      AdManager.setBottomSelected(true);

                    }
                  }
                  else
                  {
                        AdManager.setTopSelected(false);
                        AdManager.setBottomSelected(false);
                  }
              }
         }
                repaint();  
        }

    /**
     * Plots the loaded page as markers joined by lines, with a date label under each point; it
     * expects at least one loaded record because index 0 is read before the loop.
     */
    private void drawGraph(Graphics g) {

        int x1, y1, x2, y2;  // (x1, y1) and (x2, y2) are the points ends for each line segments,
        int sx, sy;          // (sx, sy) is the starting point of line
        float value;

        g.setColor(0, 0, 0);

        //Number of the data point plottable on the screen
        g.setFont(UiResources.titleFont);
        // Never plots more points than there are gaps between vertical lines, or more than were
        // loaded.
        byte bp_tot = (byte) Math.min((xOrd - 1), valueData.size());

        String sRecord;

        sx = originX + gap_x;
        // This works out to maxY - 20 - diff, the grid row labelled vStart, so a value equal to
        // vStart plots on that line.
        sy = getHeight() - (3 * UiResources.titleFontHeight + gap_y) + 5 - diff;
        
        sRecord = (String) dateData.elementAt(0);
        g.drawString(sRecord, sx, maxY-diff, Graphics.TOP |
                                                             Graphics.HCENTER);
        {
          x1 = sx;
          y1 = sy;
        }
        System.out.println(
          "ShStarting index value: " + eachStart + ", bmin: " + bp_tot);   
        sRecord = (String) valueData.elementAt(0);    
        value = Float.parseFloat(sRecord);
        System.out.println("Value of sVALUE" + value);
        // 20 pixels per degree match gap_y; a value of 97.5 with vStart 94 plots 3.5 × 20 = 70
        // pixels above sy.
        y1 = (int) (sy - (value - vStart) * 20);
        System.out.println("sy, y1: " + (sy) + ", " + y1);

        {
          g.setColor(0xEB9C0A);
        // Markers are orange by default, green at exactly 98.6, and red below 95 or at 103 and
        // above, matching the Low and High lines.
        if (value == 98.6f)
       {
       g.setColor(0,164,0);
        System.out.println("VALUE GOT 98.6");
        }
          else if(value < 95 || value>=103)
   {
          
        g.setColor(198, 0, 0);        
   }    
          g.fillRect(x1 - 3, y1 - 3, 6, 6);
        }

        // Each pass draws one segment plus the marker and date label of its right-hand end, so
        // bp_tot points need bp_tot - 1 passes.
        for (byte b = 0; b < bp_tot - 1;
             b++) {
          g.setColor(0, 0, 0);

          x2 = x1 + gap_x;
          // Date labels alternate between two rows, even indices on the upper row and odd ones a
          // line lower, so neighbouring labels 45 pixels apart do not overlap.
          if((b+1)%2==0)
          g.drawString((String) dateData.elementAt(b + 1), x2, maxY-diff, Graphics.TOP |
                                                             Graphics.HCENTER);
          else
            g.drawString((String) dateData.elementAt(b + 1), x2, maxY + UiResources.titleFontHeight-diff, Graphics.TOP |
                                                             Graphics.HCENTER);
          sRecord = (String) valueData.elementAt(b + 1);
          value = Float.parseFloat(sRecord);
          y2 = (int) (sy - (value - vStart) * 20);
          g.setColor(0xEB9C0A);
          g.drawLine((x1), y1, x2, y2);

                        if (value == 98.6f)
                       {
                       g.setColor(0,164,0);
                        System.out.println("VALUE GOT 98.6");
                        
                        }
                          else if(value < 95 || value>=103)
                   {

                        g.setColor(198, 0, 0);        
                   }    
                  g.fillRect(x2 - 3, y2 - 3, 6, 6);

          x1 = x2;
          y1 = y2;

          x2 += gap_x;
        }

      }
      
         /**
          * Restarts the once-a-second refresh when the screen becomes visible; the null check
          * avoids a second timer when the constructor has already made one.
          */
         protected void showNotify()
        {           
              if (refreshTimer == null) {
                refreshTimer = new Timer();
                refreshTimer.schedule(new GraphRefreshTask(this), 100, 1000);
              }
              UiResources.midlet.ads.onShow();
              System.out.println("SHOW NOTIFY CALLED ==============");
        }
         
        protected void hideNotify()
        {
           
              // A cancelled Timer cannot schedule tasks again, so the field is cleared and
              // showNotify creates a new one.
              if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
              }
              UiResources.midlet.ads.onHide();
              System.out.println("HIDE NOTIFY CALLED ==================");

        }

}
