package com.nortenor.uclair.device.module;

import com.nortenor.uclair.device.info.IDeviceDriverConstants;
import com.nortenor.uclair.device.info.connection.TcpUdpConnectionInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * <p>
 * TCPクライアント通信モジュール
 * </p>
 */
public class CommTcpClientModule extends CommModule implements IDeviceDriverConstants {

    /**
     * ポート番号
     */
    private int portNumber;

    /**
     * IPアドレス
     */
    private String ipAddress;

    /**
     * タイムアウト時間
     */
    private int socketTimeOut;

    /**
     * ソケット
     */
    private transient Socket socket = null;

    /**
     * 出力ストリーム
     */
    private transient DataOutputStream outputStream = null;

    /**
     * 入力ストリーム
     */
    private transient DataInputStream inputStream = null;

    /**
     * コンストラクタ
     * @param tcpUdpConnectionInfo TCP/IP UDP接続情報
     */
    public CommTcpClientModule(TcpUdpConnectionInfo tcpUdpConnectionInfo) {
        super();
        ipAddress     = tcpUdpConnectionInfo.getTcpAddress();
        portNumber    = tcpUdpConnectionInfo.getTcpPort();

        // タイムアウトの取得
        socketTimeOut = tcpUdpConnectionInfo.getTcpSocketTimeout();
    }

    /**
     * <P>
     * ポート番号取得
     * </P>
     * @return ポート番号
     */
    public int getPortNumber() {
        return portNumber;
    }

    /**
     * <P>
     * ポート番号設定
     * </P>
     * @param portNumber　ポート番号
     */
    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

    /**
     * <P>
     * IPアドレス取得
     * </P>
     * @return IPアドレス
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * <P>
     * IPアドレス設定
     * </P>
     * @param ipAddress IPアドレス
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * <P>
     * 通信ポートをクローズする
     * 正常終了の場合、isOpenedはfalseとなる
     * </p>
     * @return 0  : 正常
     *         -5 : クローズ時に例外発生
     */
    public int close() {
        try{
            // 入力ストリームのクローズ
            if(inputStream!=null) {
                inputStream.close();
            }

            // 出力ストリームのクローズ
            if(outputStream!=null) {
                outputStream.close();
            }

            // 入出力ストリームの解放
            inputStream = null;
            outputStream = null;

            // ソケットのクローズ
            if (socket!=null) {
                socket.close();
            }
    
            // リソースの解放
            socket = null;      
        }
        catch (Exception e){
            return ERROR_RELEASE_STREAM;
        }

        // The flag is cleared only when every close succeeds. On an exception this returns -5, the
        // flag stays set, and fields after the failing step stay non-null.
        isOpened = false;
        return 0;
    }

    /**
     * <P>
     * 通信ポートが既に使用されているかどうかを判断する
     * </p>
     * @return -2 : 使用中
     *          0 : 未使用
     */
    public int isPortUse() {
        if(socket==null) {
            return 0;
        }

        // 通信チェック
        if(socket.isConnected()){
            return ERROR_PORT_INUSE;
        }
        else{
            // A socket object that is not connected is closed here and the port is reported free.
            close();
            return 0;
        }
    }

    /**
     * <P>
     * 通信ポートをオープンする
     * </p>
     * @return 0  : 正常
     *         -4 : ストリーム取得失敗
     *         -9 : 接続失敗
     */
    public int open(String s) {
        try {
            // The constructor connects immediately. Failure throws IOException, which returns -9
            // and leaves isOpened unchanged.
            socket = new Socket(ipAddress, portNumber);

            // 受信待ちタイムアウト設定（1ms単位)
            if(socketTimeOut<=0) {
                // A non-positive configured timeout becomes 1000 ms. The field keeps this value
                // for later opens.
                socketTimeOut = 1000;
            }

            socket.setSoTimeout(socketTimeOut);

            // 出力ストリームの取得
            outputStream = new DataOutputStream(socket.getOutputStream());

            // 入力ストリームの取得
            inputStream = new DataInputStream(socket.getInputStream());

            // ストリームが取得できたかどうか
            if(outputStream==null || inputStream==null) {
                return ERROR_GET_STREAM;
            }

            isOpened = true;
            return 0;
        }
        catch(IOException e) {
            return -9;
        }
    }

    /**
     * シーケンス処理よりポートの状態を知る場合に呼ばれる
     * （isOpen　＝　ポートがオープンしている状態かどうか）
     * @return ポート状態
     *          true  : ポートオープン状態
     *          false : ポートクローズ状態
     */
    public boolean isOpen() {
        return isOpened;
    }

    /**
     * <P>
     * 送信命令<BR>
     * 与えられたバイト列を通信ポートに送信する。
     * </P>
     * @param buf byte配列
     * @exception IOException IO異常
     */
    public void send(byte[] buf) throws IOException {
        // outputStream is null until open() succeeds and after close().
        outputStream.write(buf, 0, buf.length);
    }

    /**
     * <P>
     * 受信命令<BR>
     * 指定バイト数が揃うか待ち時間が過ぎるまで待ち、受信済みのデータを返す。
     * </P>
     * @param waitTime 受信待ち最大時間(ミリ秒)
     * @param lineLen 待ち受けるバイト数
     * @param kind 未使用
     * @return 受信結果
     *          受信データ配列 : 1バイト以上受信
     *          {-4} : 未接続
     *          {-8} : タイムアウト
     *          {-6} : 入出力異常
     */
    public byte[] receive(int waitTime, int lineLen, int kind) {

        if(null==inputStream) {
            // Error results are one-element arrays holding a negative code.
            return new byte[]{ERROR_GET_STREAM}; // 未接続
        }

        int receiveByte = 0;

        try{
            long start = System.currentTimeMillis();
            // Polls every 100 ms until lineLen bytes are available or waitTime elapses.
            // available() never blocks, so the socket timeout does not apply here.
            while(waitTime > (int)(System.currentTimeMillis() - start)){
                //データ取得
                if(inputStream.available() >= lineLen){
                    break;
                }
                else{
                    try{
                        //Threadをスリープ
                        Thread.sleep(100);
                    }
                    catch(InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }

            // Whatever is available is read, which may be fewer or more than lineLen. For example,
            // with waitTime 1000 and lineLen 8, if only 5 bytes arrive, those 5 are returned after
            // about 1 s.
            receiveByte = inputStream.available();

            if(receiveByte <= 0){
                //１バイトも受信しなかった場合
                return new byte[]{ERROR_RECIEVE_TIMEOUT}; // タイムアウト
            }
            else{
                //１バイト以上の受信が有ればバッファに格納
                byte [] buf = new byte[receiveByte];
                inputStream.read(buf, 0, receiveByte);
                return buf;
            }
        }
        catch(IOException e){
            return new byte[]{ERROR_READ_DATA}; // 入出力異常
        }
    }
}
