/*
 * Implements IHistoricalTrend with no state and no drawing. Each method declared here either does
 * nothing or returns a fixed default: null for colours and 0 for numbers. Because no value is
 * kept, a read never reflects an earlier write; for example, setTimeRange(60) followed by
 * getTimeRange() still gives 0. Navigation, zoom, print and display commands can be called in any
 * order, with any arguments, and none of these methods throws.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.IHistoricalTrend;

import java.awt.Color;

public class HistoricalTrendMockup extends DrawObjectMockup implements IHistoricalTrend {

	@Override
	public Color getGraphBackground() {
		
		// Callers get null here, not a default Color, whatever setGraphBackground was given.
		return null;
	}

	@Override
	public void setGraphBackground(Color color) {
	}

	@Override
	public void setGraphBackground(int red, int green, int blue) {
		
	}

	@Override
	public void displayByGraph(String date) {
		
		
	}

	@Override
	public void displayByList() {

		
	}

	@Override
	public void enableValueAutoRange(boolean enabled) {
		
	}

	@Override
	public Color getGridColor() {		
		return null;
	}

	@Override
	public int getTimeRange() {
		
		return 0;
	}

	@Override
	public double getValueMaxRange() {

		return 0;
	}

	@Override
	public double getValueMinRange() {

		// With getValueMaxRange, this reports a 0-to-0 value range, regardless of
		// enableValueAutoRange or the range setters.
		return 0;
	}

	@Override
	public int getXGridCount() {

		return 0;
	}

	@Override
	public int getYGridCount() {

		return 0;
	}

	@Override
	public void next() {

		
	}

	@Override
	public void next(int steps) {

		
	}

	@Override
	public void previous() {

		
	}

	@Override
	public void previous(int steps) {

		
	}

	@Override
	public void print() {

		
	}

	@Override
	public void printToImage() {

		
	}

	@Override
	public void repaint() {

		
	}

	@Override
	public void setGridColor(Color color) {

		
	}

	@Override
	public void setGridColor(int red, int green, int blue) {

		
	}

	@Override
	public void setTimeRange(int time) {

		
	}

	@Override
	public void setValueMaxRange(double valueMax) {

		
	}

	@Override
	public void setValueMinRange(double valueMin) {

		
	}

	@Override
	public void setXGridCount(int xGridCount) {

		
	}

	@Override
	public void setYGridCount(int yGridCount) {

		
	}

	@Override
	public void showConfiguration() {

		
	}

	@Override
	public void showTagList() {

		
	}

	@Override
	public void zoomFit() {

		
	}

	@Override
	public void zoomIn() {

		
	}

	@Override
	public void zoomOut() {

		
	}

}
