/*
 * Swing panel that shows log text in a read-only ConsoleTextArea inside a scroll pane. Each
 * logMessage first trims old lines once the line count reaches maxNum, then appends the message
 * and moves the caret to the end. logSelectMessage also records where its message starts and ends
 * in the starts and ends vectors.
 */
package com.taldatia.nms.ext.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;

public class STextView extends JPanel {

	private int maxNum = 500 ; //显示最大行数，当行数达到maxNum时，自动砍掉前maxNum/5行
	private JScrollPane sp = new JScrollPane();
	private ConsoleTextArea textWindow = new ConsoleTextArea();
	/**
	 * Only the range of the latest logSelectMessage is kept, since that method and clear replace
	 * both vectors.
	 */
	private java.util.Vector starts = new java.util.Vector();
	private java.util.Vector ends = new java.util.Vector();

	public STextView() {
		super();
		textWindow.setSelectedTextColor(Color.WHITE);
		textWindow.setSelectionColor(new Color(83, 109, 165));
		textWindow.setEditable(false);
		this.setLayout(new BorderLayout());
		sp.getViewport().add(textWindow, null);
		this.add(sp, BorderLayout.CENTER);
	}

	public void clear() {
		textWindow.setText("");
		starts = null;
		ends = null;
		starts = new java.util.Vector();
		ends = new java.util.Vector();

	}
	public static void main(String args[]){
		JFrame frame = new JFrame();
		STextView sTextView = new STextView();
		sTextView.test();
		sTextView.scrollToFirst();
		frame.getContentPane().add(sTextView);
		frame.setSize(new Dimension(800, 600));
		frame.setVisible(true);
	}
	public void test(){
		for (int i = 0; i < 600; i++) {
			logMessage("i=" + i);
		}

	}
	
	public void scrollToFirst(){
		textWindow.setCaretPosition(0);
	}
	public void scrollToLast(){
		// Assumes 20 pixels per line: 30 lines scroll the view to y = 600.
		int height = 20;
		Point p = new Point();
		p.setLocation(0, textWindow.getLineCount() * height);
		sp.getViewport().setViewPosition(p);
	}

	@SuppressWarnings("unused")
	public void test1() {
		String src = "123456789";
		if (src != null && src.length() > 0) {

			logMessage("\ufffd\ufffd\u00b7\ufffd\ufffd\ufffd:" + src);

		}
		logMessage("\ufffd\ufffd\ufffd\ufffd\ufffd\u037b\ufffd:111111111111111111111111111111111111111111111111111111111111111111111111111123456789");
		logMessage("\ufffd\ufffd\u00b7\ufffd\ufffd\ufffd:123456789");
	}

	private void scrollText() {

		int lineCount = textWindow.getLineCount();
		if (lineCount >= maxNum) {
			try {
				// The cut runs through the end of zero-based line maxNum / 5, so at 500 lines the
				// first 101 lines are removed. If the offset is rejected, the text is left as it
				// is.
				int offset = textWindow.getLineEndOffset(maxNum / 5);
				textWindow.replaceRange("", 0, offset);
			} catch (BadLocationException ex) {
			}
		}
	}

	public void logMessage(String message) {
		scrollText();
		textWindow.write(message + "\n");
		// An empty selection at the text length puts the caret after the new message.
		textWindow.select(textWindow.getText().length(),textWindow.getText().length());
	}

	public void logSelectMessage(String message) {
		scrollText();
		starts = new java.util.Vector();
		ends = new java.util.Vector();
		// Measured after the trim, so the start matches the text the message is appended to: at
		// length 40, the message "abc" records 40 to 43, which excludes the newline.
		int length1 = textWindow.getText().length();
		int length2 = message.length();
		starts.add(new Integer(length1));
		ends.add(new Integer(length1 + length2));
		logMessage(message);
	}

	public String getText() {
		return textWindow.getText();
	}

	public PrintStream getOut() {
		return textWindow.getOut();
	}

	public ConsoleTextArea getTextWindow() {
		return textWindow;
	}
}
