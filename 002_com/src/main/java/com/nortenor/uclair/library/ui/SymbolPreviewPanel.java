/*
 * Shows one symbol's display component inside a bevelled panel and reports mouse selection to
 * listeners as property changes. setSymbol places the component in one of two ways. For TYPE_BEAN
 * symbols it goes into a layered pane, under a transparent panel that receives the mouse events
 * instead; otherwise it goes directly into the panel. A mouse release lowers the border and fires
 * PROP_SELECTION, and a double click also fires PROP_SELECTION_END. Restoring the raised border is
 * left to callers of selection(false).
 */
package com.nortenor.uclair.library.ui;

import com.nortenor.uclair.library.ILibraryConstants;
import com.nortenor.uclair.library.Symbol;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class SymbolPreviewPanel extends JPanel implements MouseListener {
    private static final long serialVersionUID = 1L;

    /**
     * Both borders are a BevelBorder plus 5-pixel padding, so their insets match and switching
     * selection does not change the content area.
     */
    public static final Border BORDER_SELECT = BorderFactory.createCompoundBorder(
                                                   BorderFactory.createBevelBorder(BevelBorder.LOWERED),
                                                   BorderFactory.createEmptyBorder(5, 5, 5, 5));
    public static final Border BORDER_DESELECT = BorderFactory.createCompoundBorder(
                                                     BorderFactory.createBevelBorder(BevelBorder.RAISED),
                                                     BorderFactory.createEmptyBorder(5, 5, 5, 5));

    public static final String PROP_SELECTION = "Selection";
    public static final String PROP_SELECTION_END = "Selection End";

    private JLayeredPane layerPane;
    /**
     * True only while the layered layout is in use; setPreferredSize relies on it to know that
     * eventPanel and displayComp exist.
     */
    private boolean useLayer = false;
    private JPanel eventPanel;
    private Symbol symbol;
    private JComponent displayComp;

    /**
     * Sets up the layout and the initial border.
     */
    private void initialize() {
        this.setLayout(new BorderLayout());
        this.setBorder(BORDER_DESELECT);
    }

    public SymbolPreviewPanel(Symbol symbol) {
        super();
        initialize();
        setSymbol(symbol);
    }

    @Override
    public void setPreferredSize(Dimension dim) {
        // The layered pane places its children by explicit size, so both are sized to the
        // preferred size minus the border insets. For example, 100x80 with 7-pixel insets per side
        // (2 for the bevel plus 5 padding) gives 86x66.
        super.setPreferredSize(dim);
        if(useLayer) {
            Insets insets = getBorder().getBorderInsets(this);
            displayComp.setSize(dim.width - (insets.left + insets.right), dim.height - (insets.top + insets.bottom));
            eventPanel.setSize(dim.width - (insets.left + insets.right), dim.height - (insets.top + insets.bottom));
        }
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public void setSymbol(Symbol symbol) {
        // symbol must be non-null. When its display component is null, nothing is added and no
        // mouse listener is registered, so the panel never reports selection.
        this.setName(symbol.getName());
        this.symbol = symbol;
        displayComp = symbol.getDisplayComponent();
        if(null != displayComp) {
            // symbols of type 4 get a transparent panel layered on top to catch mouse events
            useLayer = (ILibraryConstants.TYPE_BEAN == symbol.getType());
            if(useLayer) {
                layerPane = new JLayeredPane();
                this.add(layerPane);
                eventPanel = new JPanel();
                eventPanel.setOpaque(false);
                eventPanel.addMouseListener(this);
                layerPane.add(displayComp, 1);
                layerPane.add(eventPanel, 10);
                // Layer 100 above layer 10 puts the transparent eventPanel on top, so clicks reach
                // this listener rather than the bean component beneath it.
                layerPane.setLayer(displayComp, Integer.valueOf(10));
                layerPane.setLayer(eventPanel, Integer.valueOf(100));
            } else {
                layerPane = null;
                this.add(displayComp, BorderLayout.CENTER);
                this.addMouseListener(this);
            }
        }
    }

    public void selection(boolean selection) {
        if(selection) {
            this.setBorder(BORDER_SELECT);
        } else {
            this.setBorder(BORDER_DESELECT);
        }
    }

    public void mouseClicked(MouseEvent e) {
        // mouseReleased runs before each click event, so by the time a double click fires
        // PROP_SELECTION_END, PROP_SELECTION has already fired.
        if(e.getClickCount() == 2) {
            this.firePropertyChange(PROP_SELECTION_END, false, true);
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
        selection(true);
        // The old and new values always differ, so every release fires the event, even when the
        // panel is already selected.
        this.firePropertyChange(PROP_SELECTION, false, true);
    }

}
