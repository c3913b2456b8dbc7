/*
 * Implements IRealTrend with no state and no drawing. Each method declared here either does
 * nothing or returns null for colours and 0 for numbers. The play and pause calls keep no running
 * flag, so their order has no effect, and setters never change what the getters report.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.IRealTrend;

import java.awt.Color;

public class RealTrendMockup extends DrawObjectMockup implements IRealTrend {
    @Override
    public void displayByGraph(String date) {
        
    }

    @Override
    public void displayByList() {
        
    }

    @Override
    public Color getGraphBackground() {
        return null;
    }

    @Override
    public Color getGridColor() {
        return null;
    }

    @Override
    public int getMaximumTimeRange() {
        // Like getTimeRange, this is 0, so the current and maximum time ranges always read as
        // equal.
        return 0;
    }

    @Override
    public int getTimeRange() {
        return 0;
    }

    @Override
    public int getUpdateInterval() {
        // Reads 0 no matter what setUpdateInterval received, so code that uses it as a delay gets
        // no wait.
        return 0;
    }

    @Override
    public int getXGridCount() {
        return 0;
    }

    @Override
    public int getYGridCount() {
        
        // Both grid counts are 0 regardless of the setXGridCount and setYGridCount calls.
        return 0;
    }

    @Override
    public void print() {
        
    }

    @Override
    public void printToImage() {
        
    }

    @Override
    public void setGraphBackground(Color color) {
        
    }

    @Override
    public void setGraphBackground(int red, int green, int blue) {
        
    }

    @Override
    public void setGridColor(Color color) {
        
    }

    @Override
    public void setGridColor(int red, int green, int blue) {
        
    }

    @Override
    public void setMaximumTimeRange(int maxTime) {
        
    }

    @Override
    public void setTimeRange(int time) {
        
    }

    @Override
    public void setUpdateInterval(int updateInterval) {
        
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

    @Override
    public void pause() {
        
    }

    /**
     * No playback state is kept, so play after pause, or the reverse, changes nothing that a
     * getter reports.
     */
    @Override
    public void play() {
        
    }
}
