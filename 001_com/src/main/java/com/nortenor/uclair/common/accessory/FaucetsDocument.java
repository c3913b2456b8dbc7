/*
 * Fills a caller's styled document with a fixed passage: two faucet pictures, a caption, a title
 * and body text. loadDocument first creates the styles. Character styles go into a private name
 * map, and two of them carry images loaded from the classpath. Paragraph styles are registered by
 * name in the given style context. It then appends each static paragraph in order: every run is
 * inserted with its mapped character style, the paragraph's named style is applied, and a newline
 * closes the paragraph.
 */
package com.nortenor.uclair.common.accessory;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class FaucetsDocument
{
  private static final String IMAGE_PATH = "/samples/resources/images";

  private StyledDocument doc = null;

  private StyleContext styleContext = null;
  /**
   * Maps run style names to unnamed character styles. These are not registered in the context, so
   * they can be reached only through this map.
   */
  private HashMap  nameToTextStyle = null;

  public FaucetsDocument( StyledDocument doc, StyleContext context ){
    this.doc = doc;
    this.styleContext = context;
    nameToTextStyle = new HashMap();
  }


  /**
   * Paragraph style lookups by name in the context return null unless createStyles has run first.
   */
  public void loadDocument( ){
    createStyles( );

    for( int i = 0; i < content.length; i++ ){
      addParagraph( content[i] );
    }
  }

  private void addParagraph( Paragraph p ){
    try{
      Style textStyle = null;
      for( int i = 0; i < p.contentRuns.length; i++ ){
        Run r = p.contentRuns[i];
        // A name that is not in the map, such as "normal" in the images paragraph, gives null, and
        // the run is then inserted without character attributes.
        textStyle = (Style)nameToTextStyle.get( r.textStyleName );
        doc.insertString( doc.getLength(), r.content, textStyle );
      }
      Style logicalStyle = styleContext.getStyle( p.logicalStyleName );
      // The last inserted character still belongs to the paragraph being built, so the style lands
      // on that paragraph before the newline starts the next one. If every run were empty, the
      // style would land on the previous paragraph's newline instead.
      doc.setLogicalStyle( doc.getLength()-1, logicalStyle );
      doc.insertString( doc.getLength(), "\n", null );
    } 
    catch( BadLocationException ble ){
      // A bad offset is only reported to standard error, and loadDocument still goes on with the
      // remaining paragraphs.
      System.err.println( "Internal error: " + ble );
    }
  }

  private void createStyles( ) {
    Style textStyle;

    textStyle = null;
    textStyle = styleContext.addStyle( null, null );
    nameToTextStyle.put( "none", textStyle );

    textStyle = styleContext.addStyle( null, null );
    
    String pathToImage = "/samples/resources/images/faucet1.jpg";
    
    System.out.println( "faucet1Path = '" + pathToImage + "'" );
    // With an icon attribute set, the run's single space is shown as that image.
    StyleConstants.setIcon( textStyle, new ImageIcon( getClass().getResource( pathToImage ) ) );
    nameToTextStyle.put( "faucet1", textStyle );
    
    textStyle = styleContext.addStyle( null, null );

    StyleConstants.setIcon( textStyle, new ImageIcon( getClass().getResource( "/samples/resources/images/faucet2.jpg" ) ) );
    nameToTextStyle.put( "faucet2", textStyle );

    Style logicalStyle;

    // Each paragraph style inherits from the context's default style and is stored under the name
    // that the content refers to.
    Style defaultStyle = styleContext.getStyle( StyleContext.DEFAULT_STYLE );

    logicalStyle = styleContext.addStyle( "title", defaultStyle );
    StyleConstants.setFontFamily( logicalStyle, "SansSerif" );
    StyleConstants.setBold( logicalStyle, true );
    StyleConstants.setSpaceAbove( logicalStyle, 10 );
    StyleConstants.setSpaceBelow( logicalStyle, 10 );
    StyleConstants.setFontSize( logicalStyle, 18 );
    StyleConstants.setLeftIndent(  logicalStyle, 10 );
    StyleConstants.setRightIndent( logicalStyle, 10 );

    logicalStyle = styleContext.addStyle( "normal", defaultStyle );
    StyleConstants.setLeftIndent( logicalStyle, 10 );
    StyleConstants.setRightIndent( logicalStyle, 10 );
    StyleConstants.setFontFamily( logicalStyle, "SansSerif" );
    StyleConstants.setFontSize( logicalStyle, 14 );
    StyleConstants.setSpaceAbove( logicalStyle, 4 );
    StyleConstants.setSpaceBelow( logicalStyle, 4 );
    StyleConstants.setBackground( logicalStyle, Color.yellow );

    logicalStyle = styleContext.addStyle( "description", defaultStyle );
    StyleConstants.setFontFamily(logicalStyle, "Serif");
    StyleConstants.setLeftIndent(logicalStyle, 40);
    StyleConstants.setRightIndent(logicalStyle, 40);

    logicalStyle = styleContext.addStyle( "images", defaultStyle );
    StyleConstants.setFontFamily(logicalStyle, "Serif");
    StyleConstants.setLeftIndent(logicalStyle, 40);
    StyleConstants.setRightIndent(logicalStyle, 40);
    StyleConstants.setSpaceAbove(logicalStyle, 30);
    StyleConstants.setSpaceBelow(logicalStyle, 20);
  }

  /**
   * A piece of text and the map key of the character style to insert it with.
   */
  private static class Run
  {
    String textStyleName = null;
    String content       = null;

    Run( String textStyleName, String content ){
      this.textStyleName = textStyleName;
      this.content = content;
    }
  }

  private static class Paragraph
  {
    String logicalStyleName = null;
    Run[] contentRuns = null;

    Paragraph( String logicalStyleName, Run[] contentRuns ){
      this.logicalStyleName = logicalStyleName;
      this.contentRuns = contentRuns;
    }
  }

  /**
   * Inserted top to bottom: the two pictures with a space between them, the caption, the title,
   * then the body text.
   */
  private static final Paragraph[] content = 
  {
    new Paragraph( 
      "images", 
      new Run[] 
      {
        new Run( "faucet1", " " ),
        new Run( "normal", " " ),
        new Run( "faucet2", " " )
      }
    ),
    new Paragraph( 
      "description", 
      new Run[] 
      {
        new Run( "none", "Figure 1. Two designs for kitchen faucets. The user interface for the faucet on the left is based on an engineering model - the faucet handles directly control the hot and cold water flows. The interface for the faucet on the right side is based on a user task model-moving the handle up and down controls the combined flow rate; moving it from side to side controls the temperature" )
      }
    ),
    new Paragraph( 
      "title", 
      new Run[] 
      {
        new Run( "none", "DIFFERENT MODELS FOR AN INTERFACE" )
      }
    ),
    new Paragraph( 
      "normal", 
      new Run[] 
      {
        new Run( "none", "Designers of the human interface for a computer or other complex system consciously or unconsciously choose a model that will form the basis for the interface. Engineers involved in the design of the system have extensive knowledge..." )
      }
    )
  };

}
