/*
 * Runs an 8x8 color-block game: a selected block moves to an empty cell within its color's range,
 * runs of four or more equal colors in any row, column or diagonal are removed, and a move that
 * removes nothing drops new blocks. Each cell is a Button whose text color, compared by reference
 * with sample objects, is its state, and whose text size marks cells queued for removal or reached
 * during a move search. onClick drives a turn through track, removeLines and addblocks; the
 * animation callbacks clear and score queued cells. save and load keep a snapshot for resuming and
 * for the BACK bonus.
 */
package diesel.app.wxw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Random;

/**
 * Acts as the click listener for every cell and bonus button and as the listener of the removal,
 * message and level-up animations, so the game logic runs through onClick and onAnimationEnd. The
 * lint suppression covers passing color resource ids to setTextColor; those ids become the cell
 * tags, and getDefaultColor() on a tag returns an id that setBackgroundResource accepts.
 */
@SuppressLint("ResourceAsColor")
public class Game extends Activity implements View.OnClickListener, Animation.AnimationListener {
	/**
	 * animact shows messages on reclbl and animact2 the level-up on blocksLabel; they load the
	 * same resource but are separate objects, so the callbacks can tell them apart with equals.
	 * anime pulses the energy labels and never gets a listener.
	 */
	private Animation				animact, anime, animact2;														//анимация надписи, анимация энергии, анимация уровня
	private TextView				blocksLabel,															//Вью - новых блоков
									reclbl, yellowLabel, greenLabel, blueLabel, violetLabel,				//Вью- рекорда, желтой энергии, зеленой энергии, синей энергии, фиолетовой энергии
									pointsLabel;															//Вью - НАдпись количемства очков на основном поле
	public TextView					redLabel;																//Вью - красной энергии
	/**
	 * Energy per color starts at 0 and rises by one for each removed run of that color, whatever
	 * its length; track uses it as the move range, and the labels show it plus one.
	 */
	public int dalRed;																							//Энергия красного цвета
	private int dalYelow, dalGreen, dalBlue,							    									//Энергия остальных цветов (дальность хода)
				dalFiolet;
	/**
	 * level is the count shown as NEW BLOCKS and add is the number addblocks places; a level-up
	 * raises both, and load sets both from one saved value.
	 */
	public int level = 1;																						//уровень (количество новых блоков)
	/**
	 * Set to 0 by removeLines and raised by onAnimationEnd once per finished listened animation;
	 * reaching 7 grants a bonus.
	 */
	int removalCount = 0;																						//счетчик убранных блоков за проверку
	/**
	 * levelUpCounter is the number of line-making moves left before the next level, 10 at the
	 * start and level + 9 after each level-up. triple counts consecutive line-making moves. selRow
	 * and selCol hold the selected block, or the first block of a SWAP. size is the cell edge in
	 * pixels set in onCreate.
	 */
	private int	rec, add = 1, dalnost,																			//Рекорд, Добавочных блоков, дальность хода выбранного цвета
				levelUpCounter = 10, penaltyMoves, triple, saveCode, saveFlag,										//ходов до нового уровня, штрафные ходы, счетчик трипел ходов, код цвета для сохранения, флаг сохранения
				selRow, selCol, buttonIdCounter = 0, points = 0, size, screenHeight, readValue, cycle; 						//Выбранный ряд, выбранный столбец, счетчик Ид кнопок 1---- 64, набранных поинтов, размеры экрана в пикселях, ячейка для чтения файлов сохранения, счетчик оборотов
	/**
	 * needAdd becomes true as soon as removeLines queues a removal and goes false when the first
	 * removal animation ends. onClick reads it straight after removeLines to decide whether new
	 * blocks are dropped.
	 */
	private boolean canSelect = true, needAdd = false;															//Можно ли выбрать, был ли убран ряд за ход
	private RelativeLayout allConts; 																			//Все содержание
	private TableLayout mainContainer;																			//контейнер основнова поля
	private LinearLayout bonusContainer;  																		//контейнер бонусного поля
	private TableRow[] buttonContainer = new TableRow[8];														//Массив контейнеров кнопок в ряду
	/**
	 * b[x][y] is row x, column y. Its text color is the cell state, its text size a marker, and
	 * its id, 1 to 64 in row-major order, is what onClick matches the clicked view against.
	 */
	public Button[][] b = new Button[8][8];																		//поле кнопок
	
	/**
	 * Pixel values of text sizes 1 and 3, measured in removeLines. getTextSize() returns pixels, not
	 * the value given to setTextSize(), so the markers are compared against these.
	 */
	private float removalMarkSize, reachMarkSize;																//размеры текста для движения снарядов
	private Random random = new Random();
	/**
	 * Index 0 is KICK, 1 is SWAP and 2 is BACK, the same in bonusCounts and bonusLabels.
	 * bonusActive has a fourth slot, [3], set while any bonus waits for a cell click.
	 */
	private Button[] bonusButtons = new Button [3];																//Бонусные кнопки
	private int[] bonusCounts = new int[3];																		//Количество бонусов
	private boolean[] bonusActive = new boolean[4];																//Активные бонусы
	private String[] bonusLabels = new String[3];																//надпись на бонусных кнопках
	/**
	 * Holds the text object of the last message set on reclbl, so onAnimationEnd can check by
	 * reference whether that message is still shown.
	 */
	private CharSequence shownMessage;																			//Текущее сообщение в надписи рекорда
	/**
	 * The proba samples are read once in createButtonContainer, and every state check compares a
	 * cell's text colors with them using ==. Those checks hold only while setTextColor with the
	 * same id yields the sample object itself, or while a cell is handed a tag object taken from a
	 * sample or another cell, as load, SWAP and a move do.
	 */
	private ColorStateList cvet,																				//Цвет выбранного шара
							probaSerogo, probaBlue, probaFiolet, probaGreen,									//Образцы цветов
							probaRed, probaYelow, probaBelogo, selectedColor;									//Образцы цветов, цвет выбранного шара
	/**
	 * Used only inside save to pick each cell's code.
	 */
	private ColorStateList[][] block = new ColorStateList[8][8];												//Массив цветов для сохранения
	
	/**
	 * Builds the full-screen portrait layout, then either draws a fresh board or restores the
	 * saved game, depending on the flag in save.txt.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {															//Создание
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which is called further
		// down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);															//фулл скрин
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);     
		getWindow().setBackgroundDrawableResource(R.color.Background);											//Фон 
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);										//Портретный режим
		
		animact = AnimationUtils.loadAnimation(getApplicationContext(),											//Анимация
				R.anim.action);	
		anime = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.energy);							//анимация
		animact2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.action);						//Анимация
		DisplayMetrics metrics = new DisplayMetrics();														
		getWindowManager().getDefaultDisplay().getMetrics(metrics);		
		size = metrics.widthPixels;												//ширина экрана
		screenHeight = metrics.heightPixels;									//высота экрана
		
		// The cell edge is the screen width less 9 pixels for margins, split over 8 columns with
		// integer division: a 480-pixel-wide screen gives (480 - 9) / 8 = 58. The same value is
		// used for the height, so cells are square.
		size = size - 9; 													//запас на отступы

		size = size/8; 														//Размер кнопки, должен быть такой же высоты
		
		// Order matters: createMainContainer adds the bonus row and the cell rows built by the
		// first two calls, and createAllConts adds mainContainer.
		createBonusContainer();													//Бонус контейнер
		createButtonContainer();												//Контейнер кнопок
		createMainContainer();													//Основный контейнер
		createAllConts();														//Все контейнеры													

		setContentView(allConts);												//Контент вью

		// save.txt holds a single char, and 1 means save() left a snapshot. If the file is missing
		// the flag is 0 and a fresh board is drawn. An empty file makes read() return -1,
		// which also skips the restore.
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					openFileInput("save.txt")));
			saveFlag = br.read();
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			saveFlag = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// draw places the starting blocks on the empty board. enableMovableBlocks then enables only
		// blocks with an empty neighbour, and removeLines removes any run of four the random fill
		// happened to make. A saved game skips this, so no removal of the random fill lands on
		// the restored one.
		if (saveFlag != 1) {
		draw();																	//рисуем
		enableMovableBlocks();																//включаем клетки
		removeLines();
		}
			// load checks saveFlag itself, so after a fresh board this call does nothing.
			load();
	}
	/**
	 * Restores the snapshot written by save: every cell, level, level-up counter, points, the
	 * three bonus counts and the five energies, each read as one char from its own private file.
	 * saveFlag is cleared first, so each restore needs the flag set again, as the BACK handler
	 * does. A missing file reads as 0, which leaves a cell unchanged since 0 matches no cell code,
	 * and sets a counter to 0.
	 */
	public void load(){						/// ЗАГРУЖАЕТ ДАННЫЕ
		if (saveFlag == 1){
			saveFlag = 0;																								/// СРАЗУ СТАВИМ ЕГО НА ИСХОДНУЮ ПОЗИЦИЮ
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				try {
					BufferedReader brd = new BufferedReader(
							new InputStreamReader(openFileInput("b" + x + y
									+ ".txt")));
					readValue = brd.read();
					brd.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					readValue = 0;
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Codes follow save: 1 gray, 2 blue, 3 violet, 4 green, 5 red, 6 yellow. The cell
				// receives the sample object itself as its tag, and that sample's default color, a
				// resource id, as its background. Enabled states are left to enableMovableBlocks
				// at the end.
				if(readValue == 1){
					b[x][y].setTextColor(probaSerogo);
					b[x][y].setBackgroundResource(probaSerogo.getDefaultColor());
				}
				if(readValue == 2){
					b[x][y].setTextColor(probaBlue);
					b[x][y].setBackgroundResource(probaBlue.getDefaultColor());
				}
				if(readValue == 3){
					b[x][y].setTextColor(probaFiolet);
					b[x][y].setBackgroundResource(probaFiolet.getDefaultColor());
				}
				if(readValue == 4){
					b[x][y].setTextColor(probaGreen);
					b[x][y].setBackgroundResource(probaGreen.getDefaultColor());
				}
				if(readValue == 5){
					b[x][y].setTextColor(probaRed);
					b[x][y].setBackgroundResource(probaRed.getDefaultColor());
				}
				if(readValue == 6){
					b[x][y].setTextColor(probaYelow);
					b[x][y].setBackgroundResource(probaYelow.getDefaultColor());
				}
			}
		}
		
		try {
			BufferedReader brd = new BufferedReader(
					new InputStreamReader(openFileInput("level.txt")));
			readValue = brd.read();
			brd.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			readValue = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// level and add come from one stored value, so after a restore each drop places level
		// blocks.
		level = readValue;
		blocksLabel.setText("NEW BLOCKS: " + level);
		add = level;
		
		try {
			BufferedReader brd = new BufferedReader(
					new InputStreamReader(openFileInput("lvlup.txt")));
			readValue = brd.read();
			brd.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			readValue = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		levelUpCounter = readValue;
		
		try {
			BufferedReader brd = new BufferedReader(
					new InputStreamReader(openFileInput("points.txt")));
			readValue = brd.read();
			brd.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			readValue = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		points = readValue;
		pointsLabel.setText("POINTS: " + points );
		
		try {
			BufferedReader brd = new BufferedReader(
					new InputStreamReader(openFileInput("bns0.txt")));
			readValue = brd.read();
			brd.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			readValue = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		bonusCounts[0] = readValue;
		bonusButtons[0].setText(bonusLabels[0] + bonusCounts[0]);
		
		try {
			BufferedReader brd = new BufferedReader(
					new InputStreamReader(openFileInput("bns1.txt")));
			readValue = brd.read();
			brd.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			readValue = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		bonusCounts[1] = readValue;
		bonusButtons[1].setText(bonusLabels[1] + bonusCounts[1]);
		
		try {
			BufferedReader brd = new BufferedReader(
					new InputStreamReader(openFileInput("bns2.txt")));
			readValue = brd.read();
			brd.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			readValue = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// For BACK, bns2.txt was rewritten with the reduced count just before this load, so the
		// spent use is not restored.
		bonusCounts[2] = readValue;
		bonusButtons[2].setText(bonusLabels[2] + bonusCounts[2]);
		
		try {
			BufferedReader brd = new BufferedReader(
					new InputStreamReader(openFileInput("dalblue.txt")));
			readValue = brd.read();
			brd.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			readValue = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		dalBlue = readValue;
		// The label shows energy + 1, with an X prefix past 14, where track's diagonal moves
		// begin, and an S prefix past 18. For example, 16 shows X2 and 20 shows S2.
		blueLabel.setText("  "+ (dalBlue+1) +"  ");
		if(dalBlue>14){
			blueLabel.setText("  X"+ ((dalBlue+1)-15) +"  ");
		}
		if(dalBlue>18){
			blueLabel.setText("  S"+ ((dalBlue+1)-19) +"  ");
		}
		
		try {
			BufferedReader brd = new BufferedReader(
					new InputStreamReader(openFileInput("dalfiolet.txt")));
			readValue = brd.read();
			brd.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			readValue = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		dalFiolet = readValue;
		violetLabel.setText("  "+ (dalFiolet+1) +"  ");
		if(dalFiolet>14){
			violetLabel.setText("  X"+ ((dalFiolet+1)-15) +"  ");
		}
		if(dalFiolet>18){
			violetLabel.setText("  S"+ ((dalFiolet+1)-19) +"  ");
		}
		
		try {
			BufferedReader brd = new BufferedReader(
					new InputStreamReader(openFileInput("dalgreen.txt")));
			readValue = brd.read();
			brd.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			readValue = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		dalGreen = readValue;
		greenLabel.setText("  "+ (dalGreen+1) +"  ");
		if(dalGreen>14){
			greenLabel.setText("  X"+ ((dalGreen+1)-15) +"  ");
		}
		if(dalGreen>18){
			greenLabel.setText("  S"+ ((dalGreen+1)-19) +"  ");
		}
		
		try {
			BufferedReader brd = new BufferedReader(
					new InputStreamReader(openFileInput("dalred.txt")));
			readValue = brd.read();
			brd.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			readValue = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		dalRed = readValue;
		redLabel.setText("  "+ (dalRed+1) +"  ");
		if(dalRed>14){
			redLabel.setText("  X"+ ((dalRed+1)-15) +"  ");
		}
		if(dalRed>18){
			redLabel.setText("  S"+ ((dalRed+1)-19) +"  ");
		}
		
		try {
			BufferedReader brd = new BufferedReader(
					new InputStreamReader(openFileInput("dalyelow.txt")));
			readValue = brd.read();
			brd.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			readValue = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		dalYelow = readValue;
		yellowLabel.setText("  "+ (dalYelow+1) +"  ");
		if(dalYelow>14){
			yellowLabel.setText("  X"+ ((dalYelow+1)-15) +"  ");
		}
		if(dalYelow>18){
			yellowLabel.setText("  S"+ ((dalYelow+1)-19) +"  ");
		}
		// Re-checks lines on the restored board, then re-enables movable blocks and bonuses. BACK
		// is left disabled after a restore; a later enableBonuses call can enable it again.
		removeLines();
		enableMovableBlocks();
		enableBonuses();
		bonusButtons[2].setEnabled(false);
		bonusButtons[2].setBackgroundResource(R.color.Gray);
		} else return;
	}  

	/**
	 * Builds the KICK, SWAP and BACK buttons with ids 100 to 102, outside the cell ids 1 to 64
	 * that onClick also checks. All start gray and disabled; BACK starts with 3 uses and the
	 * others with 0. Each is size * 3 - size / 2 wide, so 58 * 3 - 29 = 145 pixels when size is
	 * 58.
	 */
	public void createBonusContainer() {	//КОНТЕЙНЕР БОНУСА
		bonusContainer = new LinearLayout(this);

		// Parmetri
		TableRow.LayoutParams margin = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		margin.setMargins(7, 2, 7, 6); // лево, шрие, право, нище

		for (int i = 0; i < 3; i++) {
			bonusCounts[i] = 0;
			if (i == 2) {
				bonusCounts[i] = 3;
			}

			bonusActive[i] = false;
			bonusButtons[i] = new Button(this);
			bonusButtons[i].setId(i + 100);
			bonusButtons[i].setMaxHeight(size);
			
			bonusButtons[i].setMaxWidth(size*3-size/2);
			bonusButtons[i].setWidth(size *3-size/2);
			bonusButtons[i].setHeight(size);
			bonusButtons[i].setTextColor(Color.BLACK);
			// getDimension returns pixels, which are cast to int and tripled, then taken by
			// setTextSize as a scaled-pixel size.
			bonusButtons[i].setTextSize((int) getResources().getDimension(
					R.dimen.margin_left) * 3);

			bonusButtons[i].setBackgroundResource(R.color.Gray);
			bonusButtons[i].setLayoutParams(margin);
			bonusButtons[i].setEnabled(false);
			bonusButtons[i].setOnClickListener(this);
			bonusContainer.addView(bonusButtons[i]);
		}

		bonusLabels[0] = "KICK x";
		bonusLabels[1] = "SWAP x";
		bonusLabels[2] = "BACK x";
		

		bonusActive[3] = false; // 4-я ячейка: активен какой-то бонус
	
		// Надписи на кнопках
		bonusButtons[0].setText(bonusLabels[0] + bonusCounts[0]);
		bonusButtons[1].setText(bonusLabels[1] + bonusCounts[1]);
		bonusButtons[2].setText(bonusLabels[2] + bonusCounts[2]);
	}

	/**
	 * Creates the 64 cells row by row, each a square, gray, disabled button of text size 2, the
	 * neutral size from which the removal mark 1 and the reach mark 3 are told apart. After the
	 * grid exists it records the sample tags.
	 */
	public void createButtonContainer() {		//СОЗДАНИЕ КНОПОК

		// проход по контейнеру и добавление кнопок
		for (int x = 0; x < 8; x++) {

			buttonContainer[x] = new TableRow(this);
			buttonContainer[x].setGravity(Gravity.BOTTOM);

			TableRow.LayoutParams margin = new TableRow.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			margin.setMargins(1, 1, 1, 1); // лево, шрие, право, нище

			for (int y = 0; y < 8; y++) {// будем итерировать по всей
						 // линейной иерархии
			buttonIdCounter++;
			b[x][y] = new Button(this);
			b[x][y].setId(buttonIdCounter);

			b[x][y].setMinimumWidth(size);
			b[x][y].setMaxWidth(size);
			b[x][y].setMinimumHeight(size);
			b[x][y].setMaxHeight(size);
			b[x][y].setWidth(size);
			b[x][y].setHeight(size);
			b[x][y].setBackgroundResource(R.color.Gray);
			b[x][y].setLayoutParams(margin);
			b[x][y].setEnabled(false);
			b[x][y].setOnClickListener(this);
			// The gray id as text color is the empty-cell tag every cell starts with.
			b[x][y].setTextColor(R.color.Gray);
			b[x][y].setTextSize(2);

			buttonContainer[x].addView(b[x][y]);		//добавляем кнопку в ряд
							  
			}
		}
		

		// узнаем цвета текста
		probaSerogo = b[2][2].getTextColors();
		// b[2][2] serves as a probe: each color id is set in turn and the resulting text colors
		// kept as that state's sample, then the cell goes back to gray. probaSerogo was read
		// first, while the cell still had the gray id like all the others.
		b[2][2].setTextColor(R.color.Blue);
		probaBlue = b[2][2].getTextColors();
		b[2][2].setTextColor(R.color.Fiolet);
		probaFiolet = b[2][2].getTextColors();
		b[2][2].setTextColor(R.color.Green);
		probaGreen = b[2][2].getTextColors();
		b[2][2].setTextColor(R.color.Red);
		probaRed = b[2][2].getTextColors();
		b[2][2].setTextColor(R.color.Yelow);
		probaYelow = b[2][2].getTextColors();
		b[2][2].setTextColor(R.color.White); 
		probaBelogo = b[2][2].getTextColors();
		b[2][2].setTextColor(R.color.Gray); 
	}
	/**
	 * Fills 25 random gray cells with one of five block colors and enables them, for a fresh
	 * board. Positions are retried until a gray cell turns up, which always happens since at most
	 * 24 of the 64 cells are filled at each search. The caller then fixes enabled states and
	 * removes any runs the fill made by chance.
	 */
	public void draw() { 
		for (int i = 0; i < 25; i++) {
			int x, y;
			do {
					x = random.nextInt(8);
					y = random.nextInt(8);
			} while (b[x][y].getTextColors() != probaSerogo);
			int cv = random.nextInt(5);
			if (cv == 0) {
				b[x][y].setBackgroundResource(R.color.Blue);
				b[x][y].setTextColor(R.color.Blue);
			}
			if (cv == 1) {
				b[x][y].setBackgroundResource(R.color.Green);
				b[x][y].setTextColor(R.color.Green);
			}
			if (cv == 2) {
				b[x][y].setBackgroundResource(R.color.Red);
				b[x][y].setTextColor(R.color.Red);
			}
			if (cv == 3) {
				b[x][y].setBackgroundResource(R.color.Yelow);
				b[x][y].setTextColor(R.color.Yelow);
			}
			if (cv == 4) {
				b[x][y].setBackgroundResource(R.color.Fiolet);
				b[x][y].setTextColor(R.color.Fiolet);
			}
			b[x][y].setEnabled(true);
		}
	}
	
	/**
	 * onClick calls it right before disableEmptyCells, so gray cells end up disabled.
	 */
	public void enableEmptyCells() { //Проходит по всем кнопкам, если серая, то разблочивает
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				if (b[x][y].getTextColors() == probaSerogo) {
					b[x][y].setEnabled(true);
				}
			}
		}
	}

	/**
	 * Used when a block is selected or a bonus is pressed, so no bonus can start mid-move;
	 * enableBonuses brings them back from the counts.
	 */
	public void disableBonuses() { // Блочит все бонусы
		for (int i = 0; i < 3; i++) {
			bonusButtons[i].setEnabled(false);
			bonusButtons[i].setBackgroundResource(R.color.Gray);
		}
	}
	
	public void disableEmptyCells (){ //ВЫКЛЮЧИТЬ СЕРЫЙ ЦВЕТ
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				if (b[x][y].getTextColors() == probaSerogo) {
					b[x][y].setEnabled(false);
				}
			}
		}
	}
	/**
	 * Clears the move-search state: white targets and gray cells both get the gray tag and a gray
	 * background again. This undoes the swapped backgrounds that markStraightMoves and
	 * markMovesWithDiagonals leave behind.
	 */
	public void clearTargets(){
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				if(b[x][y].getTextColors() == probaBelogo){
					b[x][y].setTextColor(R.color.Gray);
					b[x][y].setBackgroundResource(R.color.Gray);
				}
				if(b[x][y].getTextColors() == probaSerogo){
					b[x][y].setTextColor(R.color.Gray);
					b[x][y].setBackgroundResource(R.color.Gray);
				}
			}
		}
	}

	/**
	 * Availability comes only from the counts, so this can enable BACK; the deselect and restore
	 * paths turn BACK off again right after.
	 */
	public void enableBonuses() { // активизировать бонусы
		for (int i = 0; i < 3; i++) {
			if (bonusCounts[i] > 0) {
				bonusButtons[i].setEnabled(true);
				bonusButtons[i].setBackgroundResource(R.color.roz);
			} else {
				bonusButtons[i].setEnabled(false);
				bonusButtons[i].setBackgroundResource(R.color.Gray);
			}
		}
	}

	/**
	 * Disables every cell, then enables a non-gray cell when any of its eight neighbours,
	 * diagonals included, is gray. The bounds tests skip missing neighbours: b[0][0] checks only
	 * b[0][1], b[1][0] and b[1][1]. White targets are not gray and would be treated like blocks,
	 * so the onClick paths call clearTargets before this.
	 */
	public void enableMovableBlocks() { //Включает только цветные клетки, рядом с которыми есть серая
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				b[x][y].setEnabled(false);
				if (b[x][y].getTextColors() == probaSerogo) {
					b[x][y].setEnabled(false);
				} else {

				if (x > 0) {
					if (b[x - 1][y].getTextColors() == probaSerogo) {
						b[x][y].setEnabled(true);
					}
					if (y < 7) {
						if (b[x - 1][y + 1].getTextColors() == probaSerogo) {
							b[x][y].setEnabled(true);
						}
					}
					if (y > 0) {
						if (b[x - 1][y - 1].getTextColors() == probaSerogo) {
							b[x][y].setEnabled(true);
						}
					}
				}
				if (y < 7) {
					if (b[x][y + 1].getTextColors() == probaSerogo) {
						b[x][y].setEnabled(true);
					}
				}
				if (x < 7) {
					if (b[x + 1][y].getTextColors() == probaSerogo) {
						b[x][y].setEnabled(true);
					}
					if (y < 7) {
						if (b[x + 1][y + 1].getTextColors() == probaSerogo) {
							b[x][y].setEnabled(true);
						}
					}
					if (y > 0) {
						if (b[x + 1][y - 1].getTextColors() == probaSerogo) {
							b[x][y].setEnabled(true);
						}
					}
				}
				if (y > 0) {
					if (b[x][y - 1].getTextColors() == probaSerogo) {
						b[x][y].setEnabled(true);
					}
				}
				}
			}
		}
	}

	/**
	 * ДОБАВЛЯЕТ БЛОКИ. ЕСЛИ СВОБОДНЫХ КЛЕТОК НЕ ОСТАЛОСЬ, ЗАВЕРШАЕТ ИГРУ
	*/
	public void addblocks() {

		penaltyMoves++;
		if (penaltyMoves == 1) {
			penaltyMoves = 0;
		}
		// Places add blocks one at a time, each on a random gray cell with a random block color
		// and the drop animation. That animation has no listener, so it neither locks the board
		// nor counts as a removal. The game-over check below ends the loop as soon as the last
		// gray cell is filled.
		for (int i = 0; i < add; i++) {
			int x, y, cv;
			do {
				x = random.nextInt(8);
				y = random.nextInt(8);
			} while (b[x][y].getTextColors() != probaSerogo);
			cv = random.nextInt(5);
			Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.drawning);							// анмим.распышения
			b[x][y].startAnimation(anim);
			if (cv == 0) {
				b[x][y].setBackgroundResource(R.color.Blue);
				b[x][y].setTextColor(R.color.Blue);
			}
			if (cv == 1) {
				b[x][y].setBackgroundResource(R.color.Green);
				b[x][y].setTextColor(R.color.Green);
			}
			if (cv == 2) {
				b[x][y].setBackgroundResource(R.color.Red);
				b[x][y].setTextColor(R.color.Red);
			}
			if (cv == 3) {
				b[x][y].setBackgroundResource(R.color.Yelow);
				b[x][y].setTextColor(R.color.Yelow);
			}
			if (cv == 4) {
				b[x][y].setBackgroundResource(R.color.Fiolet);
				b[x][y].setTextColor(R.color.Fiolet);
			}

			b[x][y].setEnabled(true);
			// emptyCells is the number of empty cells left after this placement. When it is no more
			// than level, the next drop may fill the board, hence the warning.
			int emptyCells = 0;
			for (int ax = 0; ax < 8; ax++) {
				for (int ay = 0; ay < 8; ay++) {
					if (b[ax][ay].getTextColors() == probaSerogo) {
						emptyCells++;
					}
				}
			}
		    // The single | gives the same result as level >= emptyCells: with level 3 and 3 gray
		    // cells left, the warning shows.
		    if((level > emptyCells) | (level == emptyCells)){
		    	reclbl.setText("DANGER!!!");
				reclbl.setTextColor(Color.argb(200, 200, 0, 0));
				shownMessage = reclbl.getText();
				animact.setAnimationListener(this);
				reclbl.startAnimation(animact);
		    }
			if (!(emptyCells >= 1)) { 										//Если серых клеток не осталось, то выйти из игры.
				try {
					BufferedWriter bw = new BufferedWriter(
							new OutputStreamWriter(openFileOutput("Shet.txt",
									MODE_PRIVATE)));

					// write(int) stores the score as one char, the form read() returns when scores
					// are read back.
					bw.write(points);
					bw.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Intent in;

				if (points > rec) { 										//Если счет больше рекорда, то новый рекорд
					try {
						BufferedWriter bw = new BufferedWriter(
								new OutputStreamWriter(openFileOutput(
										"Record.txt", MODE_PRIVATE)));
						bw.write(points);
						bw.close();

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					in = new Intent(this, Newrecord.class);
				} else {
					in = new Intent(this, Gameover.class);
				}
				finish();
				startActivity(in);
				// break ends the placement loop once the board is full; the lines after the loop
				// still run.
				break;
			}
		}

		// needAdd is reset before removeLines, so afterwards it is true only if the blocks just
		// placed completed a line.
		needAdd = false;
		removeLines();
	}
	
	/**
	 * Writes the snapshot that load reads: the flag 1 to save.txt, one code per cell to a file
	 * named b plus row and column, such as b34.txt for b[3][4], then level, level-up counter,
	 * points, the three bonus counts and the five energies, each as a single char. onClick calls
	 * it just before a block is selected, so BACK returns to the board before that move, and again
	 * on a level-up.
	 */
	private void save(){															//СОХРАНЕНИЯ//////////////
		try {
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(openFileOutput("save.txt",
							MODE_PRIVATE)));

			bw.write(1); 
			bw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				block[x][y] = b[x][y].getTextColors();
				// Codes have to match the checks in load: 1 gray, 2 blue, 3 violet, 4 green, 5
				// red, 6 yellow.
				if (block[x][y] == probaSerogo){
					saveCode = 1;
				}
				if (block[x][y] == probaBlue){
					saveCode = 2;
				}
				if (block[x][y] == probaFiolet){
					saveCode = 3;
				}
				if (block[x][y] == probaGreen){
					saveCode = 4;
				}
				if (block[x][y] == probaRed){
					saveCode = 5;
				}
				if (block[x][y] == probaYelow){
					saveCode = 6;
				}
				
				try {
					BufferedWriter bw = new BufferedWriter(
							new OutputStreamWriter(openFileOutput("b" + x + y
									+ ".txt", MODE_PRIVATE)));
					bw.write(saveCode); 
					bw.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(openFileOutput("level.txt",
							MODE_PRIVATE)));

			bw.write(level);
			bw.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(openFileOutput("lvlup.txt",
							MODE_PRIVATE)));

			bw.write(levelUpCounter);
			bw.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(openFileOutput("points.txt",
							MODE_PRIVATE)));

			bw.write(points);
			bw.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(openFileOutput("bns0.txt",
							MODE_PRIVATE)));

			bw.write(bonusCounts[0]);
			bw.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(openFileOutput("bns1.txt",
							MODE_PRIVATE)));

			bw.write(bonusCounts[1]);
			bw.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(openFileOutput("bns2.txt",
							MODE_PRIVATE)));

			bw.write(bonusCounts[2]);
			bw.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(openFileOutput("dalblue.txt",
							MODE_PRIVATE)));

			bw.write(dalBlue);
			bw.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(openFileOutput("dalfiolet.txt",
							MODE_PRIVATE)));

			bw.write(dalFiolet);
			bw.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(openFileOutput("dalgreen.txt",
							MODE_PRIVATE)));

			bw.write(dalGreen);
			bw.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(openFileOutput("dalred.txt",
							MODE_PRIVATE)));

			bw.write(dalRed);
			bw.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(openFileOutput("dalyelow.txt",
							MODE_PRIVATE)));

			bw.write(dalYelow);
			bw.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}//-----------------------------------------------------------------------------------------------

	/**
	 * Reads the best score from Record.txt, 0 when the file is missing, then stacks the record,
	 * block-count and points labels, the energy row, the bonus row and the eight cell rows in one
	 * TableLayout. The energy labels show energy + 1, so a fresh game shows 1 for each color.
	 */
	private void createMainContainer() { 						//Основной контейнер

		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					openFileInput("Record.txt")));
			rec = br.read();
			br.close();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
			rec = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		mainContainer = new TableLayout(this);
		mainContainer.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mainContainer.setGravity(Gravity.BOTTOM);
		mainContainer.setOrientation(TableLayout.VERTICAL);

		
		LinearLayout energyRow = new LinearLayout(this);
		TableRow.LayoutParams margin = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		margin.setMargins(2, 2, 2, 2); // лево, шрие, право, нище
		energyRow.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView energyTitle = new TextView(this);
		energyTitle.setTextSize((int) getResources()
				.getDimension(R.dimen.margin_left) * 4);

		energyTitle.setTextColor(Color.argb(200, 0, 0, 0));
		energyTitle.setText("ENERGY:  ");
		energyRow.addView(energyTitle);
		redLabel = new TextView(this);
		redLabel.setBackgroundResource(R.color.Red);
		redLabel.setLayoutParams(margin);
		redLabel.setTextSize((int) getResources()
				.getDimension(R.dimen.margin_left) * 4);
		redLabel.setTextColor(Color.argb(200, 0, 0, 0));
		redLabel.setText("  "+ (dalRed+1) +"  ");
		energyRow.addView(redLabel);

		yellowLabel = new TextView(this);
		yellowLabel.setBackgroundResource(R.color.Yelow);
		yellowLabel.setLayoutParams(margin);
		yellowLabel.setTextSize((int) getResources()
				.getDimension(R.dimen.margin_left) * 4);
		yellowLabel.setTextColor(Color.argb(200, 0, 0, 0));
		yellowLabel.setText("  "+ (dalYelow+1) +"  ");

		energyRow.addView(yellowLabel);

		greenLabel = new TextView(this);
		greenLabel.setBackgroundResource(R.color.Green);
		greenLabel.setLayoutParams(margin);
		greenLabel.setTextSize((int) getResources()
				.getDimension(R.dimen.margin_left) * 4);
		greenLabel.setTextColor(Color.argb(200, 0, 0, 0));
		greenLabel.setText("  "+ (dalGreen+1) +"  ");

		energyRow.addView(greenLabel);

		blueLabel = new TextView(this);
		blueLabel.setBackgroundResource(R.color.Blue);
		blueLabel.setLayoutParams(margin);
		blueLabel.setTextSize((int) getResources()
				.getDimension(R.dimen.margin_left) * 4);
		blueLabel.setTextColor(Color.argb(200, 0, 0, 0));
		blueLabel.setText("  "+ (dalBlue+1) +"  ");

		energyRow.addView(blueLabel);

		violetLabel = new TextView(this);
		violetLabel.setBackgroundResource(R.color.Fiolet);
		violetLabel.setLayoutParams(margin);
		violetLabel.setTextSize((int) getResources()
				.getDimension(R.dimen.margin_left) * 4);
		violetLabel.setTextColor(Color.argb(200, 0, 0, 0));
		violetLabel.setText("  "+ (dalFiolet+1) +"  ");

		energyRow.addView(violetLabel);

		// reclbl shows the record and, in turn, the DANGER, SUPER DESTR and TRIPLE SHOT messages;
		// onAnimationEnd puts the record back.
		reclbl = new TextView(this);
		reclbl.setTextSize((int) getResources()
				.getDimension(R.dimen.margin_left) * 4);
		reclbl.setTextColor(Color.argb(200, 0, 0, 0));
		reclbl.setGravity(Gravity.CENTER_HORIZONTAL);

		reclbl.setText("RECORD: " + rec);
		mainContainer.addView(reclbl);

		blocksLabel = new TextView(this);
		blocksLabel.setTextSize((int) getResources()
				.getDimension(R.dimen.margin_left) * 4);
		blocksLabel.setTextColor(Color.argb(200, 0, 0, 0));
		blocksLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		blocksLabel.setText("NEW BLOCKS: " + level);
		mainContainer.addView(blocksLabel);

		pointsLabel = new TextView(this);
		pointsLabel.setTextSize((int) getResources()
				.getDimension(R.dimen.margin_left) * 4);
		pointsLabel.setTextColor(Color.argb(200, 0, 0, 0));
		pointsLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		pointsLabel.setText("POINTS: " + points);
		mainContainer.addView(pointsLabel);

		mainContainer.addView(energyRow);

		// бонусы
		mainContainer.addView(bonusContainer);

		// Ячейки

		for (int x = 0; x < 8; x++) { 						// будем итерировать по всей
						  	// линейной иерархии
			mainContainer.addView(buttonContainer[x]);
		}

	}

	/**
	 * Puts the ad banner, wrapped in a LinearLayout, at the top of a RelativeLayout and
	 * mainContainer at the bottom, both centered horizontally; mainContainer must already exist.
	 */
	private void createAllConts() { 							//Создание общего контейнера
		allConts = new RelativeLayout(this);
		allConts.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		allConts.setBackgroundResource(R.color.Background);

		// Params dla reklamy
		RelativeLayout.LayoutParams paramsRel = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsRel.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		paramsRel.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Params dla tables
		RelativeLayout.LayoutParams paramsRel2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsRel2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsRel2.addRule(RelativeLayout.CENTER_HORIZONTAL);

		allConts.setGravity(Gravity.TOP);
		AdView adView = new AdView(this, AdSize.SMART_BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); /// Блок рекламы
		LinearLayout layout = new LinearLayout(this);
	    layout.addView(adView,paramsRel);
	    AdRequest adRequest = new AdRequest();
	    adView.loadAd(adRequest);
		
		mainContainer.setMinimumHeight(screenHeight - adView.getHeight()); // высота поля без рекламы
		
		allConts.addView(layout,paramsRel);
		allConts.addView(mainContainer, paramsRel2);
	}

/////////////////////////////////////ПРОВЕРКА: НАХОДИТ РЯДЫ ОДНОГО ЦВЕТА, УБИРАЕТ ИХ И НАЧИСЛЯЕТ ЭНЕРГИЮ ///////////////////////  
private void removeLines(){
	// Queues every run of four or more equal block colors in all rows, columns and diagonals of at
	// least four cells instead of clearing them: each run cell gets text size 1, is disabled and
	// plays its own listened removal animation, and onAnimationEnd later grays the size-1 cells.
	// Colors stay in place until then, so a cell in two runs, such as the center of a cross, is
	// queued by both. Each queued run adds one energy to its color, whatever its length, and sets
	// needAdd.
	removalCount = 0;
	ColorStateList z = null;
	// b[1][1] is the probe for the pixel sizes and ends at the neutral size 2.
	b[1][1].setTextSize(1);
	removalMarkSize = b[1][1].getTextSize();
	b[1][1].setTextSize(3);
	reachMarkSize = b[1][1].getTextSize();
	b[1][1].setTextSize(2);
	Animation anim;

	// sh counts consecutive equal pairs of non-gray cells along a line, so a run of k cells gives
	// sh = k - 1, and sh > 2 means four or more.
	int sh;
	
	// Вдоль рядов

	for (int x = 0; x < 8; x++){
		// sh starts over for each row, so a run cannot carry from the end of one row into the
		// next.
		sh = 0;
		for (int y = 0; y < 7; y++){
			Button b1 = b[x][y];
			Button b2 = b[x][y + 1];
			// Gray never counts, so empty cells break a run. The & on two booleans gives the same
			// result as &&.
			if ((b1.getTextColors() == b2.getTextColors())
					& (b1.getTextColors() != probaSerogo)) {
				sh = sh+1;
				z = b1.getTextColors();
			} else {
			if (sh > 2) {
				// z holds the color of the last matching pair, which is the run's color; only one
				// energy is raised per run.
				if (z == probaBlue){
		 			dalBlue++;
		 			blueLabel.startAnimation(anime);
				}
				if (z == probaGreen){
					dalGreen++;
					greenLabel.startAnimation(anime);
				}
				if (z == probaFiolet){
					dalFiolet++;
					violetLabel.startAnimation(anime);
				}
				if (z == probaRed){
					dalRed++;
					redLabel.startAnimation(anime);
				}	
				if (z == probaYelow){
					dalYelow++;
					yellowLabel.startAnimation(anime);
				}
				
			// The run ended at pair (y, y + 1), so its cells are y down to y - sh. Equal cells in
			// columns 1 to 4 give sh = 3 at y = 3; at y = 4 the pair differs and i runs 4, 3, 2,
			// 1.
			for (int i = y; i > (y - sh - 1); i--) {
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.interpolator);																		//оброботка анимации уборки
				b1 = b[x][i];
				anim.setAnimationListener(this);
				b1.startAnimation(anim);
				b1.setTextSize(1);
				b1.setEnabled(false);
				needAdd = true;																		// ряд убран, новые блоки не добавляются
			}
		} 
			sh = 0;
		}
			// A run reaching the row's end meets no differing pair, so it is handled at the last
			// pair, y = 6, taking cells 7 down to 7 - sh: columns 4 to 7 give sh = 3 and i runs 7,
			// 6, 5, 4. A run ended by a differing pair was reset to 0 above, so it is not taken
			// twice.
			if((y == 6) & (sh > 2)){
				if (z == probaBlue){
		 			dalBlue++;
					blueLabel.startAnimation(anime);
				}
				if (z == probaGreen){
					dalGreen++;
					greenLabel.startAnimation(anime);
				}
				if (z == probaFiolet){
					dalFiolet++;
					violetLabel.startAnimation(anime);
				}
				if (z == probaRed){
					dalRed++;
					redLabel.startAnimation(anime);
				}	
				if (z == probaYelow){
					dalYelow++;
					yellowLabel.startAnimation(anime);
				}
			
			for (int i = y + 1; i > (y - sh); i--) {
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.interpolator);																		//оброботка анимации уборки
				anim.setAnimationListener(this);
				b[x][i].startAnimation(anim);
				b[x][i].setTextSize(1);
				b[x][i].setEnabled(false);
				needAdd = true;																		// ряд убран, новые блоки не добавляются
			}
			sh = 0;
		}
		}
	}
		
	// Вдоль столбцов

	for (int y = 0; y < 8; y++){
		// The same scan down each column, with x as the position along the line and the same index
		// arithmetic.
		sh = 0;
		for (int x = 0; x < 7; x++){
			Button b1 = b[x][y];


			Button b2 = b[x + 1][y];
			if ((b1.getTextColors() == b2.getTextColors())
					& (b1.getTextColors() != probaSerogo)) {
				sh = sh+1;
				z = b1.getTextColors();
			} else {
			if (sh > 2) {
				if (z == probaBlue){
		 			dalBlue++;
		 			blueLabel.startAnimation(anime);
				}
				if (z == probaGreen){
					dalGreen++;
					greenLabel.startAnimation(anime);
				}
				if (z == probaFiolet){
					dalFiolet++;
					violetLabel.startAnimation(anime);
				}
				if (z == probaRed){
					dalRed++;
					redLabel.startAnimation(anime);
				}	
				if (z == probaYelow){
					dalYelow++;
					yellowLabel.startAnimation(anime);
				}
				
			for (int i = x; i > (x - sh - 1); i--) {
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.interpolator);
				anim.setAnimationListener(this);																	//оброботка анимации уборки
				b1 = b[i][y];
				b1.startAnimation(anim);
				b1.setTextSize(1);
				b1.setEnabled(false);
				needAdd = true;																		// ряд убран, новые блоки не добавляются
			}
		} 
			sh = 0;
		}
			if((x == 6) & (sh > 2)){
				if (z == probaBlue){
		 			dalBlue++;
					blueLabel.startAnimation(anime);
				}
				if (z == probaGreen){
					dalGreen++;
					greenLabel.startAnimation(anime);
				}
				if (z == probaFiolet){
					dalFiolet++;
					violetLabel.startAnimation(anime);
				}
				if (z == probaRed){
					dalRed++;
					redLabel.startAnimation(anime);
				}	
				if (z == probaYelow){
					dalYelow++;
					yellowLabel.startAnimation(anime);
				}
			
			for (int i = x + 1; i > (x - sh); i--) {
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.interpolator);																		//оброботка анимации уборки
				anim.setAnimationListener(this);
				b[i][y].startAnimation(anim);
				b[i][y].setTextSize(1);
				b[i][y].setEnabled(false);
				needAdd = true;																		// ряд убран, новые блоки не добавляются
			}
		}
		}
	}
		
	// Проверка вдоль диагонали
	
	int sdx = -1;
	// Down-right diagonals from column 0: with sdx equal to x, cells are b[y][y - sdx] for y from
	// sdx to 7, so row minus column equals sdx, 0 to 4. A diagonal from row 5 has only 3 cells and
	// could never hold a run, so the loop stops at 4.
	for (int x = 0; x < 5; x++){
		sdx=sdx+1;
		sh = 0;
		for (int y = x; y < 7; y++){
			Button b1 = b[y][y-sdx];
			Button b2 = b[y+1][y-sdx+1];
			if ((b1.getTextColors() == b2.getTextColors())
					& (b1.getTextColors() != probaSerogo)) {
				sh = sh+1;
				z = b1.getTextColors();
			} else {
			if (sh > 2) {
				if (z == probaBlue){
		 			dalBlue++;
		 			blueLabel.startAnimation(anime);
				}
				if (z == probaGreen){
					dalGreen++;
					greenLabel.startAnimation(anime);
				}
				if (z == probaFiolet){
					dalFiolet++;
					violetLabel.startAnimation(anime);
				}
				if (z == probaRed){
					dalRed++;
					redLabel.startAnimation(anime);
				}	
				if (z == probaYelow){
					dalYelow++;
					yellowLabel.startAnimation(anime);
				}
				
			for (int i = y; i > (y - sh - 1); i--) {
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.interpolator);																		//оброботка анимации уборки
				anim.setAnimationListener(this);
				b1 = b[i][i-sdx];
				b1.startAnimation(anim);
				b1.setTextSize(1);
				b1.setEnabled(false);
				needAdd = true;																		// ряд убран, новые блоки не добавляются
			}
		} 
			sh = 0;
		}
			if((y == 6) & (sh > 2)){
				if (z == probaBlue){
		 			dalBlue++;
					blueLabel.startAnimation(anime);
				}
				if (z == probaGreen){
					dalGreen++;
					greenLabel.startAnimation(anime);
				}
				if (z == probaFiolet){
					dalFiolet++;
					violetLabel.startAnimation(anime);
				}
				if (z == probaRed){
					dalRed++;
					redLabel.startAnimation(anime);
				}	
				if (z == probaYelow){
					dalYelow++;
					yellowLabel.startAnimation(anime);
				}
			
			for (int i = y + 1; i > (y - sh); i--) {
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.interpolator);																		//оброботка анимации уборки
				anim.setAnimationListener(this);
				b1 = b[i][i-sdx];
				b1.startAnimation(anim);
				b1.setTextSize(1);
				b1.setEnabled(false);
				needAdd = true;																		// ряд убран, новые блоки не добавляются
			}
		}
		}
	}
	
	sdx = 0;
	
	// Down-right diagonals from row 0, column sdx = 1 to 4: cells b[y - sdx][y], so column minus
	// row equals sdx. The main diagonal, sdx 0, was already scanned above.
	for (int x = 1; x < 5; x++){
		sdx=sdx+1;
		sh = 0;
		for (int y = x; y < 7; y++){
			Button b1 = b[y-sdx][y];
			Button b2 = b[y-sdx+1][y+1];
			if ((b1.getTextColors() == b2.getTextColors())
					& (b1.getTextColors() != probaSerogo)) {
				sh = sh+1;
				z = b1.getTextColors();
			} else {
			if (sh > 2) {
				if (z == probaBlue){
		 			dalBlue++;
		 			blueLabel.startAnimation(anime);
				}
				if (z == probaGreen){
					dalGreen++;
					greenLabel.startAnimation(anime);
				}
				if (z == probaFiolet){
					dalFiolet++;
					violetLabel.startAnimation(anime);
				}
				if (z == probaRed){
					dalRed++;
					redLabel.startAnimation(anime);
				}	
				if (z == probaYelow){
					dalYelow++;
					yellowLabel.startAnimation(anime);
				}
				
			for (int i = y; i > (y - sh - 1); i--) {
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.interpolator);																		//оброботка анимации уборки
				anim.setAnimationListener(this);
				b1 = b[i-sdx][i];
				b1.startAnimation(anim);
				b1.setTextSize(1);
				b1.setEnabled(false);
				needAdd = true;																		// ряд убран, новые блоки не добавляются
			}
		} 
			sh = 0;
		}
			if((y == 6) & (sh > 2)){
				if (z == probaBlue){
		 			dalBlue++;
					blueLabel.startAnimation(anime);
				}
				if (z == probaGreen){
					dalGreen++;
					greenLabel.startAnimation(anime);
				}
				if (z == probaFiolet){
					dalFiolet++;
					violetLabel.startAnimation(anime);
				}
				if (z == probaRed){
					dalRed++;
					redLabel.startAnimation(anime);
				}	
				if (z == probaYelow){
					dalYelow++;
					yellowLabel.startAnimation(anime);
				}
			
			for (int i = y + 1; i > (y - sh); i--) {
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.interpolator);																		//оброботка анимации уборки
				anim.setAnimationListener(this);
				b1 = b[i-sdx][i];
				b1.startAnimation(anim);
				b1.setTextSize(1);
				b1.setEnabled(false);
				needAdd = true;																		// ряд убран, новые блоки не добавляются
			}
		}
		}
	}
	
	
	sdx = -1;
	
	// Up-right diagonals from row 0: index y runs from 7 down to sdx + 1 and maps to b[7 - y][y -
	// sdx], so row plus column equals 7 - sdx, giving sums 7 down to 3. b2 is the next cell down
	// and left. Because y counts down, a run ended at y covers indexes y up to y + sh, and one
	// reaching the last pair, y = sdx + 1, covers y - 1 up to y + sh - 1.
	for (int x = 7; x > 2; x--){
		sdx = sdx + 1;
		sh = 0;
		for (int y = 7; y > 7-x; y--){
			Button b1 = b[7-y][y-sdx];
			Button b2 = b[7-y+1][y-sdx-1];
			if ((b1.getTextColors() == b2.getTextColors())
					& (b1.getTextColors() != probaSerogo)) {
				sh = sh+1;
				z = b1.getTextColors();
			} else {
			if (sh > 2) {
				if (z == probaBlue){
		 			dalBlue++;
		 			blueLabel.startAnimation(anime);
				}
				if (z == probaGreen){
					dalGreen++;
					greenLabel.startAnimation(anime);
				}
				if (z == probaFiolet){
					dalFiolet++;
					violetLabel.startAnimation(anime);
				}
				if (z == probaRed){
					dalRed++;
					redLabel.startAnimation(anime);
				}	
				if (z == probaYelow){
					dalYelow++;
					yellowLabel.startAnimation(anime);
				}
				
			for (int i = y; i < (y + sh + 1); i++) {
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.interpolator);																		//оброботка анимации уборки
				anim.setAnimationListener(this);
				b1 = b[7-i][i-sdx];
				b1.startAnimation(anim);
				b1.setTextSize(1);
				b1.setEnabled(false);
				needAdd = true;																		// ряд убран, новые блоки не добавляются
			}
		} 
			sh = 0;
		}
			if((y == (7-x+1)) & (sh > 2)){
				if (z == probaBlue){
		 			dalBlue++;
					blueLabel.startAnimation(anime);
				}
				if (z == probaGreen){
					dalGreen++;
					greenLabel.startAnimation(anime);
				}
				if (z == probaFiolet){
					dalFiolet++;
					violetLabel.startAnimation(anime);
				}
				if (z == probaRed){
					dalRed++;
					redLabel.startAnimation(anime);
				}	
				if (z == probaYelow){
					dalYelow++;
					yellowLabel.startAnimation(anime);
				}
			
			for (int i = y - 1; i < (y + sh); i++) {
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.interpolator);																		//оброботка анимации уборки
				anim.setAnimationListener(this);
				b1 = b[7-i][i-sdx];
				b1.startAnimation(anim);
				b1.setTextSize(1);
				b1.setEnabled(false);
				needAdd = true;																		// ряд убран, новые блоки не добавляются
			}
		}
		}
	}
	 
	sdx = 0;
	
	// Up-right diagonals from column 7 below row 0: b[7 - y + sdx][y] starts at row sdx, column 7,
	// so row plus column equals 7 + sdx for sdx 1 to 4, sums 8 to 11. With the scan above this
	// covers every anti-diagonal of four or more cells.
	for (int x = 6; x > 2; x--){
		sdx=sdx+1;
		sh = 0;
		for (int y = 7; y > 7-x; y--){
			Button b1 = b[7-y+sdx][y];
			Button b2 = b[7-y+sdx+1][y-1];
			if ((b1.getTextColors() == b2.getTextColors())
					& (b1.getTextColors() != probaSerogo)) {
				sh = sh+1;
				z = b1.getTextColors();
			} else {
			if (sh > 2) {
				if (z == probaBlue){
		 			dalBlue++;
		 			blueLabel.startAnimation(anime);
				}
				if (z == probaGreen){
					dalGreen++;
					greenLabel.startAnimation(anime);
				}
				if (z == probaFiolet){
					dalFiolet++;
					violetLabel.startAnimation(anime);
				}
				if (z == probaRed){
					dalRed++;
					redLabel.startAnimation(anime);
				}	
				if (z == probaYelow){
					dalYelow++;
					yellowLabel.startAnimation(anime);
				}
				
			for (int i = y; i < (y + sh + 1); i++) {
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.interpolator);
				anim.setAnimationListener(this);																	//оброботка анимации уборки
				b1 = b[sdx+7-i][i];
				b1.startAnimation(anim);
				b1.setTextSize(1);
				b1.setEnabled(false);
				needAdd = true;																		// ряд убран, новые блоки не добавляются
			}
		} 
			sh = 0;
		}
			if((y == (7-x+1)) & (sh > 2)){
				if (z == probaBlue){
		 			dalBlue++;
					blueLabel.startAnimation(anime);
				}
				if (z == probaGreen){
					dalGreen++;
					greenLabel.startAnimation(anime);
				}
				if (z == probaFiolet){
					dalFiolet++;
					violetLabel.startAnimation(anime);
				}
				if (z == probaRed){
					dalRed++;
					redLabel.startAnimation(anime);
				}	
				if (z == probaYelow){
					dalYelow++;
					yellowLabel.startAnimation(anime);
				}
			
			for (int i = y - 1; i < (y + sh); i++) {
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.interpolator);
				anim.setAnimationListener(this);																//оброботка анимации уборки
				b1 = b[sdx+7-i][i];
				b1.startAnimation(anim);
				b1.setTextSize(1);
				b1.setEnabled(false);
				needAdd = true;																		// ряд убран, новые блоки не добавляются
			}
		}
		}
	}
}
//////////////////////////////------------------ВОЗМОЖНЫЕ ХОДЫ-------------------////////////////////////
public void track (){							// отмечает возможные ходы выбранного шара
	// Takes the energy of the selected block's color. Below 15 the moves are orthogonal only; at
	// 15 and above markMovesWithDiagonals() allows diagonals with 15 taken off. For
	// example, energy 17 gives 2 extra steps, 3 steps in all.
	cvet = b[selRow][selCol].getTextColors();
	if (cvet == probaBlue){
		dalnost = dalBlue;
	}
	if (cvet == probaFiolet){
		dalnost = dalFiolet;
	}
	if (cvet == probaGreen){
		dalnost = dalGreen;
	}
	if (cvet == probaRed){
		dalnost = dalRed;
	}
	if (cvet == probaYelow){
		dalnost = dalYelow;
	}
	// markStraightMoves leaves dalnost unchanged, so only one of these two branches runs.
	if (dalnost < 15){
		markStraightMoves();
	}
	if (dalnost > 14){
		dalnost = dalnost - 15;
		markMovesWithDiagonals();
	}
}
/**
 * Marks the selected block's targets. First each gray neighbour above, right, below or left turns
 * white and is enabled; then each of dalnost rounds spreads one more step from every white cell
 * into gray cells, so blocks stop the spread. Energy 0 gives adjacent cells only; energy 2 reaches
 * empty cells up to 3 steps away along a path of empty cells.
 */
public void markStraightMoves(){////////////////------------------ПЕРЕДВИЖЕНИЕ ШАРА БЕЗ ДИАГОНАЛЕЙ (ЭНЕРГИЯ МЕНЬШЕ 15)-------------
if (selRow > 0) {									//сверху
	if (b[selRow - 1][selCol].getTextColors() == probaSerogo) {
		 b[selRow - 1][selCol].setTextColor(R.color.White);
		 b[selRow - 1][selCol].setEnabled(true);
		 }
	  }
	if (selCol < 7) { 								//справа
		if (b[selRow][selCol + 1].getTextColors() == probaSerogo) {
			 b[selRow][selCol + 1].setTextColor(R.color.White);
			 b[selRow][selCol + 1].setEnabled(true);
		}
	}

	if (selRow < 7) { 								//снизу
		if (b[selRow + 1][selCol].getTextColors() == probaSerogo) {
			b[selRow + 1][selCol].setTextColor(R.color.White);
			b[selRow + 1][selCol].setEnabled(true);
		}
	}
	if (selCol > 0) { 								//слева
		if (b[selRow][selCol - 1].getTextColors() == probaSerogo) {
			b[selRow][selCol - 1].setTextColor(R.color.White);
			b[selRow][selCol - 1].setEnabled(true);
		}
	}
	if (dalnost > 0){
		// Newly reached cells get size 3 and turn white only after the whole board has been
		// scanned. Turning them white at once would let the row-major scan spread from them in the
		// same round, reaching further than one step.
		for (int i = 0; i < dalnost; i++){
			for (int x = 0; x < 8; x++) {
				for (int y = 0; y < 8; y++) {
					if (b[x][y].getTextColors() == probaBelogo) {
						if (x > 0) {												//сверху
							if (b[x - 1][y].getTextColors() == probaSerogo) {
								b[x - 1][y].setTextSize(3);
								b[x - 1][y].setEnabled(true);
								}
							} 
						if (y < 7) { 												//справа
							if (b[x][y + 1].getTextColors() == probaSerogo) {
								b[x][y + 1].setTextSize(3);
								b[x][y + 1].setEnabled(true);
								}
						}
						if (x < 7) { 												//снизу
								if (b[x + 1][y].getTextColors() == probaSerogo) {
									b[x + 1][y].setTextSize(3);
									b[x + 1][y].setEnabled(true);
									}
								}
						if (y > 0) { 												//слева
							if (b[x][y - 1].getTextColors() == probaSerogo) {
								b[x][y - 1].setTextSize(3);
								b[x][y - 1].setEnabled(true);
								}
						}
					}
				}
			}
			// Turns the round's size-3 cells into white targets at the neutral size, ready to
			// spread in the next round.
			for (int x = 0; x < 8; x++) {
				for (int y = 0; y < 8; y++) {
					if (b[x][y].getTextSize() == reachMarkSize){
						b[x][y].setTextColor(R.color.White);
						b[x][y].setTextSize(2);
				    }
				}
			}
		}
	}
			// Backgrounds are swapped for display: unreachable gray cells turn white and reachable
			// targets turn gray. clearTargets resets both.
			for (int x = 0; x < 8; x++) {
				for (int y = 0; y < 8; y++) {
					if ((b[x][y].getTextColors() == probaSerogo)) {
						b[x][y].setBackgroundResource(R.color.White);
					}
					if ((b[x][y].getTextColors() == probaBelogo)) {
						b[x][y].setBackgroundResource(R.color.Gray);
					}
				}
			}
	}
/**
 * Same as markStraightMoves, but spreading to all eight neighbours.
 */
public void markMovesWithDiagonals(){////////////////////////////////////---------------------ПЕРЕДВИЖЕНИЕ ШАРА С ДИАГОНАЛЯМИ (ЭНЕРГИЯ 15 И БОЛЬШЕ) --------------

	// track has already taken 15 off, so energy 15 gives the eight neighbours only and each
	// further point adds one step in any of the eight directions.
	if (selRow > 0) { 								//сверху
		if (b[selRow - 1][selCol].getTextColors() == probaSerogo) {
			b[selRow - 1][selCol].setTextColor(R.color.White);
			b[selRow - 1][selCol].setEnabled(true);
		}
		if (selCol < 7) { 								//сверху справа
			if (b[selRow - 1][selCol + 1].getTextColors() == probaSerogo) {
				b[selRow - 1][selCol + 1].setTextColor(R.color.White);
				b[selRow - 1][selCol + 1].setEnabled(true);
			}
		}
		if (selCol > 0) { 								//сверху слева
			if (b[selRow - 1][selCol - 1].getTextColors() == probaSerogo) {
				b[selRow - 1][selCol - 1].setTextColor(R.color.White);
				b[selRow - 1][selCol - 1].setEnabled(true);
			}
		}
	}
	
	if (selCol < 7) { 								//справа
		if (b[selRow][selCol + 1].getTextColors() == probaSerogo) {
			b[selRow][selCol + 1].setTextColor(R.color.White);
			b[selRow][selCol + 1].setEnabled(true);
		}
	}
	
	if (selRow < 7) { 								//снизу
		if (b[selRow + 1][selCol].getTextColors() == probaSerogo) {
			b[selRow + 1][selCol].setTextColor(R.color.White);
			b[selRow + 1][selCol].setEnabled(true);
		}
		if (selCol < 7) { 								//снизу справа
			if (b[selRow + 1][selCol + 1].getTextColors() == probaSerogo) {
				b[selRow + 1][selCol + 1].setTextColor(R.color.White);
				b[selRow + 1][selCol + 1].setEnabled(true);
			}
		}
		if (selCol > 0) { 								//снизу слева
			if (b[selRow + 1][selCol - 1].getTextColors() == probaSerogo) {
				b[selRow + 1][selCol - 1].setTextColor(R.color.White);
				b[selRow + 1][selCol - 1].setEnabled(true);
			}
		}
	}
	
	if (selCol > 0) { 								//слева
		if (b[selRow][selCol - 1].getTextColors() == probaSerogo) {
			b[selRow][selCol - 1].setTextColor(R.color.White);
			b[selRow][selCol - 1].setEnabled(true);
		}
	}
	
	
	// Same two-phase rounds as in markStraightMoves, spreading to all eight neighbours of each
	// white cell.
	if (dalnost > 0){
		for (int i = 0; i < dalnost; i++){
			for (int x = 0; x < 8; x++) {
				for (int y = 0; y < 8; y++) {
					if (b[x][y].getTextColors() == probaBelogo) {
						if (x > 0) {												//сверху
							if (b[x - 1][y].getTextColors() == probaSerogo) {
								b[x - 1][y].setTextSize(3);
								b[x - 1][y].setEnabled(true);
								}
							if (y < 7) { 											//сверху справа
								if (b[x - 1][y + 1].getTextColors() == probaSerogo) {
									b[x - 1][y + 1].setTextSize(3);
									b[x - 1][y + 1].setEnabled(true);
									}
							}
							if (y > 0) { 											//сверху слева
								if (b[x - 1][y - 1].getTextColors() == probaSerogo) {
									b[x - 1][y - 1].setTextSize(3);
									b[x - 1][y - 1].setEnabled(true);
									}
							}
						}
						if (y < 7) { 												//справа
							if (b[x][y + 1].getTextColors() == probaSerogo) {
								b[x][y + 1].setTextSize(3);
								b[x][y + 1].setEnabled(true);
								}
						}
						if (x < 7) { //---------------------------снизу
								if (b[x + 1][y].getTextColors() == probaSerogo) {
									b[x + 1][y].setTextSize(3);
									b[x + 1][y].setEnabled(true);
									}
							if (y < 7) { 											//снизу справа
								if (b[x + 1][y + 1].getTextColors() == probaSerogo) {
									b[x + 1][y + 1].setTextSize(3);
									b[x + 1][y + 1].setEnabled(true);
									}
							}
							if (y > 0) { 											//снизу слева
								if (b[x + 1][y - 1].getTextColors() == probaSerogo) {
									b[x + 1][y - 1].setTextSize(3);
									b[x + 1][y - 1].setEnabled(true);
									}
							}
						}
						if (y > 0) { 												//слева
							if (b[x][y - 1].getTextColors() == probaSerogo) {
								b[x][y - 1].setTextSize(3);
								b[x][y - 1].setEnabled(true);
								}
						}
					}
				}
			}
			for (int x = 0; x < 8; x++) {
				for (int y = 0; y < 8; y++) {
					if (b[x][y].getTextSize() == reachMarkSize){
						b[x][y].setTextColor(R.color.White);
						b[x][y].setTextSize(2);
				    }
				}
			}
		}
	}
			// Same background swap as in markStraightMoves, undone by clearTargets.
			for (int x = 0; x < 8; x++) {
				for (int y = 0; y < 8; y++) {
					if ((b[x][y].getTextColors() == probaSerogo)) {
						b[x][y].setBackgroundResource(R.color.White);
					}
					if ((b[x][y].getTextColors() == probaBelogo)) {
						b[x][y].setBackgroundResource(R.color.Gray);
					}
				}
			}
	}
/////////////////////----------------------------------------ОБРАБОТКА НАЖАТИЙ------------------
	
	@Override
	public void onClick(View v) {
		// Handles both cell and bonus clicks, matching the clicked view by id. With canSelect true
		// and no bonus pending, a cell click selects a block and marks its targets. With a block
		// selected, clicking it again cancels, a white target receives the move, and another block
		// becomes the new selection. A pending bonus takes the click instead. animhod is the pulse
		// on the selected block.
		Animation animhod = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hod);
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				if (v.getId() == b[x][y].getId()) {
				
				
			       if (canSelect) { 						// может выбрать
			       if (bonusActive[3]){ 					// какой - то бонус
		    		// KICK marks the block with size 1 and gives it the listened removal
		    		// animation, so onAnimationEnd grays it and adds a point as for a line.
		    		if (bonusActive[0]){		// убить - бонус
		    			canSelect = true;
			    		bonusActive[0] = false;
				    	bonusActive[3] = false;

				    	bonusButtons[0].setBackgroundResource(R.color.Gray);
				     	bonusButtons[0].setEnabled(false);
				    	Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.interpolator);		
						anim.setAnimationListener(this);
						b[x][y].setTextSize(1);
						b[x][y].setEnabled(false);
						b[x][y].startAnimation(anim);
				    	
				    	enableBonuses();
		    		}
	    		 // This test comes before the bonusActive[1] branch, so the click that picks the
	    		 // first block, which sets bonusActive[2], does not also complete the swap; the
	    		 // next cell click does.
	    		 if (bonusActive[2]){								//завершить обмен блоков
	    			canSelect = true;
		    		bonusActive[3] = false;
				    bonusActive[2] = false;
				    ColorStateList secondColor = b[x][y].getTextColors();
					ColorStateList firstColor = b[selRow][selCol].getTextColors();
					// Each cell takes the other's tag object and, from its default color, the
					// matching background id.
					b[x][y].setBackgroundResource(firstColor.getDefaultColor());
					b[x][y].setTextColor(firstColor);
					b[selRow][selCol].setBackgroundResource(secondColor.getDefaultColor());
					b[selRow][selCol].setTextColor(secondColor);
					b[selRow][selCol].clearAnimation();
					Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.drawning);
					b[x][y].startAnimation(anim);
					b[selRow][selCol].startAnimation(anim);
				    // removeLines runs after the swap so any line the swap forms is removed.
				    removeLines();
				    enableMovableBlocks();
			    	enableBonuses();
			    } if (bonusActive[1]) {								//выбрать первый блок для обмена
			    	 canSelect = true;
		    		 bonusActive[1] = false;
		    		 bonusActive[3] = true;
		    		 bonusActive[2] = true;
		    		 selRow = x;
	    			 selCol = y;
	    			 b[x][y].setEnabled(false); // clicable
	    			 b[x][y].startAnimation(animhod);
		    	} 
			   } else {
				// save runs before anything changes, so the snapshot BACK restores is the board
				// before this move.
				save();
				 b[x][y].startAnimation(animhod); 
	    		 selectedColor = b[x][y].getTextColors(); // saving colour 
	    	     canSelect = false;
	    	     selRow = x;
	    		 selCol = y;
	    		 enableEmptyCells();
	    		 disableBonuses();
	    		 disableEmptyCells();
	    		 track();
	    		 // Re-enabled after disableEmptyCells and track so a second click on the same block cancels
	    		 // the selection.
	    		 b[selRow][selCol].setEnabled(true); //clicable
			   }
	    	   }else {
	    		 // A block is selected, so its pulse stops whatever this click does.
	    		 b[selRow][selCol].clearAnimation();									//очистить анимации
	    		 // Clicking the selected block again cancels: its background is restored, targets
	    		 // cleared, and blocks and bonuses re-enabled, with BACK left off until a later
	    		 // enableBonuses call.
	    		 if ((x == selRow) & (y == selCol)) {
			    	 	b[x][y].setBackgroundResource(selectedColor.getDefaultColor());
			    	 	clearTargets();
	    		 		enableMovableBlocks();
				 		enableBonuses();
				 		bonusButtons[2].setEnabled(false);
						bonusButtons[2].setBackgroundResource(R.color.Gray);	    
				 		canSelect = true;
	    		 		}else { 
			    	 	// The target takes the saved selectedColor instance as its tag, which keeps the ==
			    	 	// checks valid; the source becomes gray.
			    	 	if (b[x][y].getTextColors() == probaBelogo) {
			    	 		b[x][y].setBackgroundResource(selectedColor.getDefaultColor());
			    	 		b[selRow][selCol].setTextColor(R.color.Gray);
			    	 		b[x][y].setTextColor(selectedColor);
			    	 		b[selRow][selCol].setBackgroundResource(R.color.Gray);
			    	 		canSelect = true;
			    	 		clearTargets(); 
			    	 		enableMovableBlocks();
			    	 		enableBonuses();
			    	 		// Removal animations cannot end inside this handler, so right after
			    	 		// removeLines needAdd still tells whether the move made a line.
			    	 		removeLines();
			    	 		
			    	 		// No line: the streak resets and new blocks drop. A line: the streak
			    	 		// grows and one move comes off the level counter; at zero the level
			    	 		// rises. From level 1 with 10, the tenth line-making move gives level
			    	 		// 2, a counter of 2 + 9 = 11 and 2 blocks per drop.
			    	 		if(!needAdd){
			    	 			triple = 0;
			    	 			addblocks();
			    	 			enableMovableBlocks();
			    	 		}else{
			    	 			triple++;															//счетчик трипл шара
			    	 			levelUpCounter--;
			    	 			penaltyMoves = 0;															//обнуление штраф счетчика
			    	 			if (levelUpCounter == 0){											//увеличение уровня
			    	 				level++;
			    	 				levelUpCounter = level + 9;
				    	 			// On a level-up save overwrites the snapshot taken at
				    	 			// selection, so BACK afterwards returns to this point.
				    	 			save();
			    	 				add++;
			    	 				blocksLabel.setText("NEW BLOCKS: " + level);
			    	 				blocksLabel.setTextColor(Color.argb(200, 200, 0, 0));
			    	 				animact2.setAnimationListener(this);
			    	 				blocksLabel.startAnimation(animact2);						//анимация уровень
			    	 			}
			    	 		}
			    	 		} else {
			    	 				
								// Any other enabled cell is a block, since gray cells are disabled
								// while a block is selected; it becomes the new selection.
								b[selRow][selCol].clearAnimation();					//очистить анимации
							 	clearTargets();
							 	b[x][y].startAnimation(animhod); 
		    		 			selectedColor = b[x][y].getTextColors(); 				// save color
		    	     			canSelect = false;
		    	     			selRow = x;
		    		 			selCol = y; 
		    					// enableMovableBlocks leaves other movable blocks clickable so the player can
		    					// switch again. enableEmptyCells then disableEmptyCells leave gray cells disabled, and
		    					// track() re-enables only its targets.
		    					enableMovableBlocks();
				 				enableEmptyCells();
				 				disableBonuses();
				 				disableEmptyCells();
				 				track();
				 				b[selRow][selCol].setEnabled(true); // clicable
							}			
	    	   }
	    	 }
	    }
		}
		}
		/////////////////////-----------------------BONUSES-------------------------
		for (int i = 0; i < 3; i++) {
		 // A bonus press spends one use at once and sets its own flag and bonusActive[3], which
		 // sends the next cell click to the bonus branch above. KICK and SWAP then enable every
		 // block, not only movable ones, and show the pressed button red.
		 if (v.getId() == bonusButtons[i].getId()) {
				bonusCounts[i]--;
				bonusButtons[i].setText(bonusLabels[i] + bonusCounts[i]);																// установка
				bonusActive[3] = true;
				bonusActive[i] = true;
				disableBonuses();
				if ((i==0) || (i==1)) {
					bonusButtons[i].setBackgroundResource(R.color.Red);
					for (int xz = 0; xz < 8; xz++) {
						for (int yz = 0; yz < 8; yz++) {
							b[xz][yz].setEnabled(false);
							if (b[xz][yz].getTextColors() == probaSerogo){
								b[xz][yz].setEnabled(false);
							} else {
								b[xz][yz].setEnabled(true);
							}
						}
					}
				}
				// BACK completes at once. The reduced count is written before load because load
				// reads bns2.txt with the rest of the snapshot; otherwise the spent use would come
				// back. saveFlag = 1 makes load restore, and load then clears the flag and
				// disables BACK.
				if(i==2){
					try {
						BufferedWriter bw = new BufferedWriter(
								new OutputStreamWriter(openFileOutput("bns2.txt",
										MODE_PRIVATE)));

						bw.write(bonusCounts[2]);
						bw.close();
						
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				saveFlag = 1;
				load(); // возврат к сохранённому перед ходом состоянию
				// Both flags set above are cleared here, since BACK needs no cell click.
				bonusActive[3] = false;
				bonusActive[2] = false;
				enableMovableBlocks();
				}
			}		     
		}
	}

	/**
	 * Opens the menu activity and finishes this one; onBackPressed calls it after the player
	 * confirms.
	 */
	public void Exit() {
		startActivity(new Intent(this, menu.class));
		finish();
		
	}

	/**
	 * Runs when any animation with this listener ends: a cell removal, animact for messages or
	 * animact2 for a level-up. It first refreshes the energy labels, since removeLines raises
	 * energies without updating their text, then handles the animation by kind and finally
	 * re-checks the DANGER condition.
	 */
	@Override
	public void onAnimationEnd(Animation an) {
		blueLabel.setText("  "+ (dalBlue+1) +"  ");
		if(dalBlue>14){
			blueLabel.setText("  X"+ ((dalBlue+1)-15) +"  ");
		}
		violetLabel.setText("  "+ (dalFiolet+1) +"  ");
		if(dalFiolet>14){
			violetLabel.setText("  X"+ ((dalFiolet+1)-15) +"  ");
		}
		greenLabel.setText("  "+ (dalGreen+1) +"  ");
		if(dalGreen>14){
			greenLabel.setText("  X"+ ((dalGreen+1)-15) +"  ");
		}
		redLabel.setText("  "+ (dalRed+1) +"  ");
		if(dalRed>14){
			redLabel.setText("  X"+ ((dalRed+1)-15) +"  ");
		}
		yellowLabel.setText("  "+ (dalYelow+1) +"  ");
		if(dalYelow>14){
			yellowLabel.setText("  X"+ ((dalYelow+1)-15) +"  ");
		}
		// The level-up animation ended: the block-count label goes back to black.
		if (an.equals(animact2)) {
			blocksLabel.setTextColor(Color.argb(200, 0, 0, 0));
		} else
		// Every listened animation other than animact and animact2 counts as one removal. Each one
		// adds a point and turns all cells still marked with size 1 gray.
		if (an.equals(animact) == false) {
			// anim is the drop effect for a bonus button granted below.
			Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.drawning);
	
					removalCount++;
					cycle++;
					if (cycle == 12) 
						cycle = 0;
					// One point per finished removal animation, so a run of four earns 4 points
					// and a KICK earns 1. The first end in a batch grays every size-1 cell; later
					// ends find none left but still score.
					points++;
					pointsLabel.setText("POINTS: " + points);
					needAdd = false;
					for (int x = 0; x < 8; x++) {
						for (int y = 0; y < 8; y++) {
							if (b[x][y].getTextSize() == removalMarkSize) {
								b[x][y].setBackgroundResource(R.color.Gray);
								b[x][y].setTextColor(R.color.Gray);
								b[x][y].setEnabled(false);
								b[x][y].setTextSize(2);
								enableMovableBlocks();
							}
						}
					}
						// removalCount counts removals since the last removeLines. On the seventh, a random
						// KICK or SWAP is granted; nextInt(2) never picks BACK. The ++ moves removalCount
						// past 7 so the grant fires once.
						if (removalCount == 7) { //под бонус
							removalCount++;
							reclbl.setText("SUPER DESTR!!!");
							reclbl.setTextColor(Color.argb(200, 0, 200, 0));
							shownMessage = reclbl.getText();
							animact.setAnimationListener(this);
							reclbl.startAnimation(animact);
							int g = random.nextInt(2);
							bonusButtons[g].setEnabled(true);
							bonusButtons[g].setBackgroundResource(R.color.roz);

							bonusCounts[g]++;
							bonusButtons[g].setText(bonusLabels[g]
									+ bonusCounts[g]);										//рисование			
							bonusButtons[g].startAnimation(anim);
						}
						// triple counts consecutive line-making moves and is raised in onClick
						// before their removal animations end, so on the third such move the first
						// removal end grants a random KICK or SWAP and resets the count.
						if (triple == 3){		// три хода подряд с уборкой
							reclbl.setText("TRIPLE SHOT!!!");
							reclbl.setTextColor(Color.argb(200, 0, 200, 0));
							shownMessage = reclbl.getText();
							animact.setAnimationListener(this);
							reclbl.startAnimation(animact);
							triple = 0;
							int g = random.nextInt(2);
							bonusButtons[g].setEnabled(true);
							bonusButtons[g].setBackgroundResource(R.color.roz);

							bonusCounts[g]++;
							bonusButtons[g].setText(bonusLabels[g]
									+ bonusCounts[g]);										//рисование			
							bonusButtons[g].startAnimation(anim);
						}
		} else if (reclbl.getText() == shownMessage) {
			reclbl.clearAnimation();															///очистка анимаци распределения
			reclbl.setText("RECORD: " + rec);
			reclbl.setTextColor(Color.argb(200, 0, 0, 0));
		}
		// Counts gray cells after every listened animation. animact's own end passes through here,
		// so DANGER keeps repeating as long as the gray cells are no more than level.
		int emptyCells = 0;
		for (int ax = 0; ax < 8; ax++) {
			for (int ay = 0; ay < 8; ay++) {
				if (b[ax][ay].getTextColors() == probaSerogo) {
					emptyCells++;
				}
			}
		}
	    if((level > emptyCells) | (level == emptyCells)){
	    	reclbl.setText("DANGER!!!");
			reclbl.setTextColor(Color.argb(200, 200, 0, 0));
			shownMessage = reclbl.getText();
			animact.setAnimationListener(this);
			reclbl.startAnimation(animact);
	    }
	}
	/**
	 * Returning early for animact keeps the repeating messages, DANGER included, from locking the
	 * board.
	 */
	@Override
	public void onAnimationStart(Animation an) {
		// Locks every cell while a removal or level animation plays. onAnimationEnd re-enables
		// movable blocks through enableMovableBlocks when it clears a cell.
		if (an.equals(animact)==false) {
			for (int x = 0; x < 8; x++) {
				for (int y = 0; y < 8; y++) {
					b[x][y].setEnabled(false);

				}
			}
		} else {
			return;
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Asks for confirmation; yes opens the menu through Exit and then runs the default back
	 * handling, while no just closes the dialog.
	 */
	@Override
	public void onBackPressed() { // Выход
		new AlertDialog.Builder(this)
				.setTitle("EXIT")
				.setMessage("are you sure?")
				.setNegativeButton(android.R.string.no, null)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Exit();
								Game.super.onBackPressed();

							}
						}).create().show();
	}

}
