/*
 * Fills a caller's styled document with a fixed introduction: a title followed by body paragraphs
 * separated by blank lines. loadDocument first creates one character style, kept in a private map
 * under "none", and two paragraph styles registered by name in the given style context. It then
 * appends each static paragraph in order. Each run is inserted at the end with its mapped style,
 * the paragraph's named style is applied, and a newline closes the paragraph.
 */
package com.nortenor.uclair.common.accessory;

import java.util.HashMap;

import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class IntroductionDocument
{
  private static final String IMAGE_PATH = "/samples/resources/images";

  private StyledDocument doc = null;

  private StyleContext styleContext = null;
  /**
   * Holds only the "none" entry, an unnamed style with no parent.
   */
  private HashMap  nameToTextStyle = null;

  public IntroductionDocument( StyledDocument doc, StyleContext context ){
    this.doc = doc;
    this.styleContext = context;
    nameToTextStyle = new HashMap();
  }


  /**
   * createStyles must come first, because addParagraph looks the paragraph styles up by name and
   * would get null otherwise.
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
        // Every run here uses "none", so all text is inserted with a style that sets no attributes
        // and takes its look from the paragraph style.
        textStyle = (Style)nameToTextStyle.get( r.textStyleName );
        doc.insertString( doc.getLength(), r.content, textStyle );
      }
      Style logicalStyle = styleContext.getStyle( p.logicalStyleName );
      // For the empty runs between body paragraphs, length minus one points at the newline that
      // ended the previous paragraph. "normal" is therefore set on that paragraph again rather
      // than on the blank line.
      doc.setLogicalStyle( doc.getLength()-1, logicalStyle );
      doc.insertString( doc.getLength(), "\n", null );
    } 
    catch( BadLocationException ble ){
      // Errors are only printed to standard error, and loadDocument carries on with the next
      // paragraph.
      System.err.println( "Internal error: " + ble );
    }
  }

  private void createStyles( ) {
    Style textStyle;

    textStyle = styleContext.addStyle( null, null );
    nameToTextStyle.put( "none", textStyle );

    Style logicalStyle;

    Style defaultStyle = styleContext.getStyle( StyleContext.DEFAULT_STYLE );

    // Titles use 14 point bold Serif with 10 points of spacing and indent. Body text below uses 12
    // point Serif with the same indents.
    logicalStyle = styleContext.addStyle( "title", defaultStyle );
    StyleConstants.setFontFamily(        logicalStyle, "Serif" );
    StyleConstants.setBold(              logicalStyle, true );
    StyleConstants.setSpaceAbove(        logicalStyle, 10 );
    StyleConstants.setSpaceBelow(        logicalStyle, 10 );
    StyleConstants.setFontSize(          logicalStyle, 14 );
    StyleConstants.setLeftIndent(        logicalStyle, 10 );
    StyleConstants.setRightIndent(       logicalStyle, 10 );

    logicalStyle = styleContext.addStyle( "normal", defaultStyle );
    StyleConstants.setLeftIndent( logicalStyle, 10 );
    StyleConstants.setRightIndent( logicalStyle, 10 );
    StyleConstants.setFontFamily( logicalStyle, "Serif" );
    StyleConstants.setFontSize( logicalStyle, 12 );
    // Bold is stored as false on this style itself, so body text is not bold even if the inherited
    // default style is.
    StyleConstants.setBold( logicalStyle, false );
    
  }

  private static class Run
  {
    String textStyleName = null;
    String content       = null;

    Run( String textStyleName, String content ){
      this.textStyleName = textStyleName;
      this.content = content;
    }
  }

  /**
   * A paragraph style name plus the runs that are inserted, in order, to build that paragraph.
   */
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
   * Paragraphs holding a single empty run produce the blank lines between the three body
   * paragraphs.
   */
  private static final Paragraph[] content = 
  {
    new Paragraph( 
      "title", 
      new Run[] 
      {
        new Run( "none", "INTRODUCTION" )
      }
    ),
    new Paragraph( 
      "normal", 
      new Run[] 
      {
        new Run( "none", "Although computer-human interface design has been recognized as a distinct field for little more than a decade, there as a long history of designing interfaces to control mechanical devices. In general, human interfaces for computers differ from those for mechanical devices in two ways. First, compared with most mechanical devices, computers often control functions of greater variety and complexity - the same computer may be used for writing papers, financial planning and keeping track of appointments. Second, there are fewer inherent constraints on the design of interfaces for computers, unlike the interfaces for mechanical devices that are limited by the relative inflexibility of mechanical and electrical controls. Nonetheless, design models play similar roles in both computer and mechanical systems." )
      }
    ),
    new Paragraph( 
      "normal", 
      new Run[] 
      {
        new Run( "none", "" )
      }
    ),
    new Paragraph( 
      "normal", 
      new Run[] 
      {
        new Run( "none", "This article examines the models underlying computer-human interface design by considering a wide variety of systems, including many from other areas of technology. These non computer examples can be instructive because they are simpler and thus more easily understood. In addition, non-computer examples provide somehelpful detachment and perspective for those of us immersed in computers." )
      }
    ),
    new Paragraph( 
      "normal", 
      new Run[] 
      {
        new Run( "none", "" )
      }
    ),
    new Paragraph( 
      "normal", 
      new Run[] 
      {
        new Run( "none", "There are unusually many ways to control a given mechanism, as illustrated by a simple example from plumbing. Consider the human interfaces for the two kitchen faucets shown in Figure 1. The user wants to adjust the flow rate and temperature of the water emerging from the faucet. From the engineering standpoint the problem is to control the flow of the hot water supply and the cold water supply and then combine the water streams to produce the desired mixture. For the faucet shown on the left in Figure 1, the engineering model..." )
      }
    )
  };

}
