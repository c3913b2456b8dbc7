/*
 * Moves a figure in proportion to a horizontal and a vertical tag value, and lets the user change
 * those values by dragging the figure. doEffect turns each in-range tag value into an offset of up
 * to the configured distance, then translates the figure by the change since the last call. A
 * mouse press records the start point in drawing coordinates and the tags' current values. Drag
 * events write provisional values into the tags. Release writes final values through the function
 * bound under "Tag". setView must be called before any mouse event, and a press must come before
 * drag or release events.
 */
package com.nortenor.uclair.draw.effect;

import com.nortenor.uclair.draw.HMIRuntimeDrawingView;
import com.nortenor.uclair.script.FunctionManager;
import com.nortenor.uclair.script.functions.ITagFunction;
import com.nortenor.uclair.tag.DataTag;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Dragエフェクトを表します。
 *　ユーザによって指定された値だけ、ユーザの指示した方向に図形を移動します。<br>
 * ユーザにとっては、図形をドラッグして値を決定します。
 *
 */
@XmlRootElement(name = "Drag")
@XmlAccessorType(XmlAccessType.FIELD)
public class DragEffect extends DirectionEffect
				implements MouseListener, MouseMotionListener{

	// シリアライズに必要です
	static final long serialVersionUID = 1L;
	/**
	 * 水平方向の移動距離
	 */
	@XmlElement(name = "HorizontalDistance")
	private int horizontalMoveDistance = 100;
	/**
	 * 垂直方向の移動距離
	 */
	@XmlElement(name = "VerticalDistance")
	private int verticalMoveDistance = 100;
	/**
	 * 水平方向のタグの変化量と、移動距離の比。
	 */
	private transient float horizontalTickValue;
	/**
	 * 垂直方向のタグの変化量と、移動距離の比。
	 */
	private transient float verticalTickValue;
	/**
	 * 図形のドラッグ開始時の（ドロー座標での）座標。
	 */
	private transient Point2D.Double anchorPoint;
	/**
	 * 水平方向のタグのドラッグ開始時の値。
	 */
	private transient double anchorHorizontalValue;
	/**
	 * 垂直方向のタグのドラッグ開始時の値。
	 */
	private transient double anchorVerticalValue;
	/**
	 * 図形の水平方向の移動距離。
	 */
	private transient float moveX;
	/**
	 * 図形の垂直方向の移動距離。
	 */
	private transient float moveY;
	/**
	 * 前の図形の水平方向の移動距離。
	 */
	private transient float oldMoveX;
	/**
	 * 前の図形の垂直方向の移動距離。
	 */
	private transient float oldMoveY;
	/**
	 * 図形の移動マトリクス。
	 */
	private transient AffineTransform moveTransform;
	/**
	 * {@code HMIRuntimeDrawingView} です。<br>
	 * {@code DragEffect}ではマウスの動きでタグの値を決定するので、
	 * マウス座標をドロー座標に変換ために使用します。
	 */
	private transient HMIRuntimeDrawingView view;
	/**
	 * 水平方向のタグの値により、Figure の横方向の移動距離を設定します。<br>
	 */
	private void moveHorizontally(){
		// Reads element 0 of the tag as the current value. A value outside [horizontalTagMinValue,
		// horizontalTagMaxValue] gives a zero offset, so doEffect translates the figure back by
		// the offset it last applied.
		float value_ = (float)horizontalTag.getRealValue(0);
		if (value_ < horizontalTagMinValue || value_ > horizontalTagMaxValue){
			moveX = 0;
			return;
		}
		calcHorizontalDistance(value_);
	}
	/**
	 * 値から図形が移動する距離を計算します。
	 *
	 * @param value_ 値
	 */
	private void calcHorizontalDistance(float value_){
		// Scales the value's position in the tag range to the configured distance. For example,
		// with range 0 to 50, distance 200 and value 25: 25*100/50 = 50, then 50*200/100 = 100.
		// The figure then sits 100 units right of its start, or -100 when the direction has
		// HORIZONTAL_LEFT set.
		moveX = (value_ - horizontalTagMinValue) * 100
						/ (horizontalTagMaxValue - horizontalTagMinValue)
						* horizontalMoveDistance / 100.0f;
		//x方向反転している場合
		if ((getDirection() & HORIZONTAL_LEFT) == HORIZONTAL_LEFT){
			moveX = -moveX;
		}
	}
	/**
	 * 垂直方向のタグの値により、Figure の縦方向の移動距離を設定します。<br>
	 */
	private void moveVertically(){
		// Same rule as moveHorizontally, applied to the vertical tag: a value outside its range
		// gives a zero offset.
		float value_ = (float)verticalTag.getRealValue(0);
		if (value_ < verticalTagMinValue || value_ > verticalTagMaxValue){
			moveY = 0;
			return;
		}
		calcVerticalDistance(value_);
	}
	/**
	 * 値から図形が移動する距離を計算します。
	 *
	 * @param value_ 値
	 */
	private void calcVerticalDistance(float value_){
		// Same scaling as calcHorizontalDistance. VERTICAL_UP negates the result because Java2D
		// drawing y grows downward.
		moveY = (value_ - verticalTagMinValue) * 100
						/ (verticalTagMaxValue - verticalTagMinValue)
						* verticalMoveDistance / 100.0f;
		//y方向反転している場合
		if ((getDirection() & VERTICAL_UP) == VERTICAL_UP){
			moveY = -moveY;
		}
	}
	/**
	 * ドラッグされた距離に応じた、水平タグの値を取得します。
	 *
	 * @param d ドラッグ距離
	 * @return 水平タグの値
	 */
	private double getHorizontalTagValue(double d){
		// Starts from the value captured at mousePressed, so d is the total distance from the
		// press point, not from the last event. With HORIZONTAL_RIGHT set, a rightward drag raises
		// the value; otherwise it lowers it. For example, anchor 10, tick 0.25 and d 40 give 20 or
		// 0.
		double val_ = anchorHorizontalValue;
		if ((getDirection() & HORIZONTAL_RIGHT) == HORIZONTAL_RIGHT){
			val_ += horizontalTickValue * d;	
		}else{
			val_ -= horizontalTickValue * d;
		}
		// Clamps to the tag range, so dragging past the figure's travel cannot push the value
		// beyond min or max.
		if (val_ > horizontalTagMaxValue){
			val_ = horizontalTagMaxValue;
		}else if (val_ < horizontalTagMinValue){
			val_ = horizontalTagMinValue;
		}
		return val_;
	}
	/**
	 * ドラッグされた距離に応じた、垂直タグの値を取得します。
	 *
	 * @param d ドラッグ距離
	 * @return 垂直タグの値
	 */
	private double getVerticalTagValue(double d){
		double val_ = anchorVerticalValue;
		// With VERTICAL_DOWN set, a downward drag (positive d in drawing coordinates) raises the
		// value; otherwise it lowers it. Clamping works as in the horizontal case.
		if ((getDirection() & VERTICAL_DOWN) == VERTICAL_DOWN){
			val_ += verticalTickValue * d;	
		}else{
			val_ -= verticalTickValue * d;
		}
		if (val_ > verticalTagMaxValue){
			val_ = verticalTagMaxValue;
		}else if (val_ < verticalTagMinValue){
			val_ = verticalTagMinValue;
		}
		return val_;
	}
	/**
	 * ドラッグされた距離に応じて、
	 * 水平タグと垂直タグに値（一時テーブルの値）をセットします。
	 * 一時テーブルなので、ほかのユーザには見えません。<br>
	 * このメソッドはドラッグイベントが継続中に呼ばれます。
	 *
	 * @param deltaX 図形の水平移動距離
	 * @param deltaY 図形の垂直移動距離
	 */
	private void setTempararyTagValue(double deltaX, double deltaY){
		// Each axis is written only when its tag is set and the drag moved along it, so a purely
		// horizontal drag leaves the vertical tag untouched. Values go to element 0 through
		// setRealValue.
		if (null != horizontalTag){
			if (0 != deltaX){
				horizontalTag.setRealValue(getHorizontalTagValue(deltaX), 0);
			}
		}
		if (null != verticalTag){
			if (0 != deltaY){
				verticalTag.setRealValue(getVerticalTagValue(deltaY), 0);
			}
		}
	}
	/**
	 * ドラッグされた距離に応じて、
	 * 水平タグと垂直タグに値（DB上の値）をセットします。<br>
	 * このメソッドはドラッグイベントが終了時に呼ばれます。
	 *
	 * @param deltaX 図形の水平移動距離
	 * @param deltaY 図形の垂直移動距離
	 */
	private void setFinalTagValue(double deltaX, double deltaY){
		// The function bound under "Tag" is looked up once per release. When none is bound, no
		// final value is written, and the values set during dragging remain in the tags.
		Object function_ = FunctionManager.getInstance().getBindingFunction("Tag");
		if (null != horizontalTag){
			// A zero delta, such as a click without movement, writes nothing for that axis.
			if (0 != deltaX){
				double val_ = getHorizontalTagValue(deltaX);
				if (null != function_){
					((ITagFunction)function_).setValue(horizontalTag.getKey(), val_);
				}
			}
		}
		if (null != verticalTag){
			if (0 != deltaY){
				double val_ = getVerticalTagValue(deltaY);
				if (null != function_){
					((ITagFunction)function_).setValue(verticalTag.getKey(), val_);
				}
			}
		}
	}
	/**
	 * エフェクトのタイプを返します。
	 *
	 * @return エフェクトのタイプ
	 */
	@Override
	public int getType(){
		// EffectList stores this effect in the slot with this index.
		return DRAG_IDX;
	}
	/**
	 * この {@code DragEffect} に設定されている、
	 * 水平方向の移動距離を取得します。
	 * @return 横方向の移動距離
	 */
	public int getHorizontalMoveDistance() {
		return horizontalMoveDistance;
	}
	/**
	 * 横方向の移動距離をセットします。
	 * @param horizontalMoveDistance 横方向の移動距離
	 */
	public void setHorizontalMoveDistance(int horizontalMoveDistance) {
		if (this.horizontalMoveDistance != horizontalMoveDistance){
			this.horizontalMoveDistance = horizontalMoveDistance;
		}
	}
	/**
	 * この {@code DragEffect} に設定されている、
	 * 垂直方向の移動距離を取得します。
	 * @return 縦方向の移動距離
	 */
	public int getVerticalMoveDistance() {
		return verticalMoveDistance;
	}
	/**
	 * 縦方向の移動距離をセットします。
	 * @param verticalMoveDistance 縦方向の移動距離
	 */
	public void setVerticalMoveDistance(int verticalMoveDistance) {
		if (this.verticalMoveDistance != verticalMoveDistance){
			this.verticalMoveDistance = verticalMoveDistance;
		}
	}
	/**
	 * {@code HMIRuntimeDrawingView} をセットします。<br>
	 * {@code DragEffect}ではマウスの動きでタグの値を決定するので、
	 * マウス座標をドロー座標に変換ために使用します。
	 * 
	 * @param view {@code HMIRuntimeDrawingView}
	 */
	public void setView(HMIRuntimeDrawingView view){
		this.view = view;
	}
	/**
	 * 水平タグをセットします。
	 *
	 * @param horizontalTag_ 水平タグ
	 */
	@Override
	public void setHorizontalTag(DataTag horizontalTag_){
		super.setHorizontalTag(horizontalTag_);
		// Tag change per unit of drag distance. It uses the range and horizontalMoveDistance as
		// they stand when the tag is set, so the distance should be set before the tag.
		horizontalTickValue = (horizontalTagMaxValue - horizontalTagMinValue)
										/horizontalMoveDistance;
	}
	/**
	 * 垂直タグをセットします。
	 *
	 * @param verticalTag_ 垂直タグ
	 */
	@Override
	public void setVerticalTag(DataTag verticalTag_){
		super.setVerticalTag(verticalTag_);
		// Vertical counterpart of the tick value; set verticalMoveDistance before the vertical
		// tag.
		verticalTickValue = (verticalTagMaxValue - verticalTagMinValue)
										/verticalMoveDistance;
	}
	/**
	 * この {@code DragEffect} を実行します。<br>
	 * 水平タグか垂直タグに設定されている場合、
	 * 取得されたタグの値で各移動距離を計算し、その値分 X, Y方向に移動します。<br>
	 * 
	 */
	@Override
	public void doEffect(){
		// Recomputes the absolute offsets only for axes that have a tag.
		if (null != horizontalTag){
			moveHorizontally();
		}
		if (null != verticalTag){
			moveVertically();
		}
		// The figure keeps its transform, so only the change since the last call is applied. If
		// the previous offset was 100 and the new one is 150, the figure moves by 50 and 150 is
		// kept in oldMoveX for the next call.
		float oldX = moveX;
		float oldY = moveY;
		moveX -= this.oldMoveX;
		moveY -= this.oldMoveY;
		moveTransform = AffineTransform.getTranslateInstance(moveX, moveY);
		if (null != figure){
			figure.willChange();
			figure.transform(moveTransform);
			figure.changed();
		}
		this.oldMoveX = oldX;
		this.oldMoveY = oldY;
		super.doEffect();
	}
	/**
	 * 自身をdisposeします。<br>
	 * 参照をnullに戻し、移動距離も初期化します。
	 * これ以降このDragEffectは再利用できません。<br>
	 */
	@Override
	public void dispose(){
		super.dispose();
		view = null;
		moveX = 0;
		moveY = 0;
		oldMoveX = 0;
		oldMoveY = 0;
	}
	/**
	 * 引数でセットされたエフェクトと等しいかどうかを返します。
	 *
	 * @param effect エフェクト
	 * @return 等しければtrue
	 */
	@Override
	public boolean equals(Effect effect){
		// Equal only when the superclass fields and both move distances match; transient drag
		// state is not compared.
		if (super.equals(effect)){
			if (effect instanceof DragEffect){
				DragEffect num = (DragEffect)effect;
				if ((num.getHorizontalMoveDistance() == horizontalMoveDistance)
						&& num.getVerticalMoveDistance() == verticalMoveDistance)
					return true;
			}
		}
		return false;
	}
	/**
	 * {@code DragEffect} の情報を外部ストリームから読み込みます。
	 *
	 * @param in 外部ストリーム
	 * @exception ClassNotFoundException クラスが見つからない場合
	 * @exception IOException 外部ストリームの読み込みに失敗した場合
	 */
	@Override
	public void readExternal(ObjectInput in)
				throws IOException, ClassNotFoundException {
		super.readExternal(in);
		// The version is written as an int and read into a long. Only version 1 reads the two
		// distances; any other version keeps the defaults. The read order must mirror
		// writeExternal.
		long ver = in.readInt();
		if (ver == 1L){
			horizontalMoveDistance = in.readInt();
			verticalMoveDistance = in.readInt();
		}
	}
	/**
	 * {@code DragEffect} の情報を外部ストリームに書き込みます。
	 *
	 * @param out 外部ストリーム
	 * @exception IOException 外部ストリームの書き込みに失敗した場合
	 */
	@Override
	public void writeExternal(ObjectOutput out)
				throws IOException {
		// Writes superclass data first, then the version and the two distances, in the order
		// readExternal reads them.
		super.writeExternal(out);
		int ver = 1;
		out.writeInt(ver);
		out.writeInt(horizontalMoveDistance);
		out.writeInt(verticalMoveDistance);
	}
	/**
	 * マウスボタンが押された場合、ドラッグの開始座標を取得します。<br>
	 * 
	 * @param evt {@code MouseEvent}
	 */
	@Override
	public void mousePressed(MouseEvent evt){
		//　ドロー座標を取得
		Point point = new Point(evt.getX(), evt.getY());
		// The press point is converted through the view, so setView must have been called. The
		// anchor point and starting tag values are the base for every later drag and release
		// delta.
		anchorPoint = view.viewToDrawing(point);
		if (null != horizontalTag){
			anchorHorizontalValue = horizontalTag.getRealValue(0);
		}
		if (null != verticalTag){
			anchorVerticalValue = verticalTag.getRealValue(0);
		}
	}
	/**
	 * マウスボタンが離された場合、ドラッグ終了座標を取得します。<br>
	 * @see #mousePressed(MouseEvent)
	 * @param evt {@code MouseEvent}
	 */
	@Override
	public void mouseReleased(MouseEvent evt){
		//　ドロー座標を取得
		Point point = new Point(evt.getX(), evt.getY());
		// The final values come from the delta between the release point and the press point, both
		// in drawing coordinates.
		Point2D.Double endPoint = view.viewToDrawing(point);
		setFinalTagValue(endPoint.getX() - anchorPoint.getX(), 
				endPoint.getY() - anchorPoint.getY());
		//　ドラッグ終了なのでpool
		geomPool.offerPoint2D(anchorPoint);
		// Both points go back to the shared geometry pool after use, so anchorPoint must not be
		// read again until the next press replaces it.
		geomPool.offerPoint2D(endPoint);
	}
	/**
	 * マウスボタンを押したまま移動させた場合、移動距離に応じてタグの値をセットします。<br>
	 * @see #mousePressed(MouseEvent)
	 * @param evt {@code MouseEvent}
	 */
	@Override
	public void mouseDragged(MouseEvent evt){
		//　ドロー座標を取得
		Point point = new Point(evt.getX(), evt.getY());
		Point2D.Double currentPoint = view.viewToDrawing(point);
		// Each drag event recomputes from the anchor instead of adding to the previous event, so
		// skipped events do not add up to error.
		setTempararyTagValue(currentPoint.getX() - anchorPoint.getX(), 
				currentPoint.getY() - anchorPoint.getY());
		// The converted point is returned to the pool once its coordinates have been used.
		geomPool.offerPoint2D(currentPoint);
	}
	/**
	 * Only press, drag and release matter to this effect; the remaining listener methods do
	 * nothing.
	 */
	@Override
	public void mouseMoved(MouseEvent evt){}

	@Override
	public void mouseClicked(MouseEvent evt){}

	@Override
	public void mouseEntered(MouseEvent evt){}

	@Override
	public void mouseExited(MouseEvent evt){}
}
