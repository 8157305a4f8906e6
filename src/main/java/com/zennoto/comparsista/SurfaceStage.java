package com.zennoto.comparsista;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zennoto.gaming.SpawnerPapelillos;
import com.zennoto.sprites.Sprite;
import com.zennoto.wardprobe.Custome;
import com.zennoto.wardprobe.CustomeManager;

/**
 * SurfaceView that runs its own render thread. The loop only runs while both running and
 * surfaceCreated are true.
 */
public class SurfaceStage extends SurfaceView implements Runnable, SurfaceHolder.Callback{
	
	Thread thread = null;
	volatile boolean running = false;
	volatile boolean surfaceCreated = false;
	int wCanvas; //Ancho del canvas
	int hCanvas; //Alto del canvas
	
	Context context;
	CustomeManager customeManager;
	CustomCharacter customCharacterAnim; //Personaje personalizado
	SharedPreferences prefsCharacter;
	Player player;
	Bitmap teatro; //Teatro
	SpawnerPapelillos spawner; //Manejador de papelillos
	SurfaceHolder holder; //SurfaceHolder
	
	public SurfaceStage(Context context) {
		super(context);
		this.context = context;
		player = Player.getInstance();
		customeManager = CustomeManager.getInstance();
		
		// The "character" preferences file is the same one the customization fragments write, so
		// changes made there show up here.
		prefsCharacter = context.getSharedPreferences("character", Context.MODE_PRIVATE); //Cargamos las preferencias del objeto personalizado
		
		teatro = Sprite.decodeSampledBitmapFromResource(Comparsista.context.getResources(),  
				R.drawable.teatro, Comparsista.w, Comparsista.h);
		
		this.customCharacterAnim = player.getCharacter();
		spawner = new SpawnerPapelillos(context);
		
		holder = getHolder(); 
        holder.addCallback(this); //Hacemos que la clase escuche el holder.
        // RGB_565 uses 16 bits per pixel and has no alpha channel, so the surface itself is
        // opaque.
        holder.setFormat(PixelFormat.RGB_565);
        setFocusable(true);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceCreated = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceCreated = false;
	}
	/**
	 * Maneja cuando perdemos foco del onWindowChanged del Activity
	 * */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) { //Manejamos cuando perdemos foco eh.
        // Losing focus stops and joins the render thread. Gaining focus starts a fresh one.
        if(!hasWindowFocus)
        {
            pause();
        }
        else
        	resume();
    }
	/**
	 * Inicializa el thread
	 * */
	public void resume() 
	{
		running = true;
		// A new Thread is created on every resume because a finished Java thread cannot be started
		// again.
		thread = new Thread(this);
		thread.start();
	}
	/**
	 * Apagamos el Thread
	 * */
	public void pause() { 
		// Clearing the flag lets run() leave its loop at the next check. The join below then waits
		// for that to happen.
		running = false;
		
		// The join is retried after an interruption, so pause() never returns while the thread may
		// still be drawing.
		while(true){ //Apagamos el thread de las animaciones
			try {
				thread.join(); 
				break;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Main Loop, bloqueamos el Canvas, luego lo
	 * actualizamos y lo renderizamos 
	 * */
	@Override
	public void run() {
		
		// The loop also ends when the surface is destroyed. After that, nothing draws until
		// resume() starts a new thread.
		while(running && surfaceCreated) { //Mientras el thread se ejecute
            Canvas c = null; //Obtenemos el canvas
            if(holder.getSurface().isValid()){
                try {
                    c = holder.lockCanvas(null); //Primero hacemos el lock de canvas
                    if (c == null)
                        continue;
                    //Actualizamos el holder
                    synchronized (holder) { 
                    	update(System.currentTimeMillis());
	            		draw(c); //Renderizamos los gráficos
                    }
                } 
                finally { //Al final, si hay algo en canvas, entonces postearlo llamando a unlockCanvasAndPost().
                    // The canvas is unlocked in finally so it is released even if update or draw
                    // throws. c stays null when lockCanvas gave nothing back.
                    if (c != null)
                        holder.unlockCanvasAndPost(c);
                }
            }
        }
	}
	/**
	 * Actualiza todos las imágenes personalizadas en pantalla.
	 * El personaje, los papelillos, etcétera
	 * */
	public void update(long gameTime){
		customCharacterAnim.getAnimation(0).update(gameTime); //Actualizamos su animación
		
		if(Comparsista.shake) //Update para el spawnerPapelillos
			spawner.update(gameTime);
	}
	/**
	 * Renderiza todos los objetos en pantalla
	 * La exhibición del teatro, el personaje, custoems en pantalla
	 * los papelillos, etcétera.
	 * @param canvas al cual dibujar
	 * */
	@Override
	public void draw(Canvas canvas) {
		
		// The canvas size is read on every frame, so the theatre adapts to any surface size.
		wCanvas = canvas.getWidth(); //Ancho del canvas
		hCanvas = canvas.getHeight(); //Alto del canvas
		
		// Layers are painted back to front: gradient, theatre, character, customes, then
		// papelillos on top.
		drawBackgroundGradient(canvas);

		// The whole bitmap is stretched to the full canvas, and its aspect ratio is not kept.
		Rect src = new Rect(0, 0, teatro.getWidth(), teatro.getHeight());
		Rect dest = new Rect(0, 0, wCanvas, hCanvas);
		canvas.drawBitmap(teatro, src, dest, null);
		
		customCharacterAnim.getAnimation(0).draw(canvas); //Dibujamos el personaje
		
		if(customeManager.getOnScreen().size() > 0)//Pregunta si existe alguno en pantalla
			for(int i = 0; i < customeManager.getOnScreen().size(); i++) //Dibuja los que existan en pantalla
			{
				Custome custome = customeManager.getCustomeOnScreen(i);
				custome.draw(canvas); //Dibujamos el custome
			}
		
		// The same shake flag gates both update and draw of the spawner.
		if(Comparsista.shake) //Draw para el spawnerPapelillos
			spawner.draw(canvas);
		
	}
	/**
	 * Manejo de las acciones al tocar la pantalla, solamente un tap
	 * @param event motion evento al tocar la pantalla.
	 * @return si ocurrió un evento de tocar.
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) { //Evento en el motionEvent
		
		case MotionEvent.ACTION_DOWN:
			handleActionDown((int)event.getX(), (int)event.getY());
			break;
		case MotionEvent.ACTION_UP:
			handleActionUp((int)event.getX(), (int)event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			handleActionMove((int)event.getX(), (int)event.getY());
			break;
		}
		
		// Returning true for every event consumes ACTION_DOWN, which the view needs in order to
		// keep receiving MOVE and UP.
		return true;
	}
	/**
	 * Maneja el ACTION_DOWN evento
	 * @param eventX coordenada X
	 * @param eventY coordenada Y
	 * */
	public void handleActionDown(int eventX, int eventY)
	{
		// Only gamemode 0 forwards touches to the custome manager. Every other mode ignores them.
		switch (Comparsista.gamemode) { //Dependiendo del modo de juego
		case 0:
			customeManager.handleActionDown(eventX, eventY);
			break;
		case 1:
			break;

		default:
			break;
		}
	}
	/**
	 * Maneja el ACTION_MOVE evento
	 * @param eventX coordenada X
	 * @param eventY coordenada Y
	 * */
	public void handleActionMove(int eventX, int eventY)
	{
		switch (Comparsista.gamemode) { //Dependiendo del modo de juego
		case 0:
			customeManager.handleActionMove(eventX, eventY);
			break;
		case 1:
			break;

		default:
			break;
		}
	}
	/**
	 * Maneja el ACTION_UP evento
	 * @param eventX coordenada X
	 * @param eventY coordenada Y
	 * */
	public void handleActionUp(int eventX, int eventY)
	{
		switch (Comparsista.gamemode) { //Dependiendo del modo de juego
		case 0:
			customeManager.handleActionUp(eventX, eventY);
			break;
		case 1:
			break;

		default:
			break;
		}
	}
	/**
	 * Dibujamos el background del Canvas. 
	 * @param c canvas sobre el cual dibujar el degradado.
	 * */
	private void drawBackgroundGradient(Canvas c) {
	    final Paint background = new Paint();
	    background.setStyle(Paint.Style.FILL);
	    background.setAntiAlias(false);
	    background.setFilterBitmap(false);
	    background.setDither(false);
	    // The gradient covers only the top half. CLAMP fills the rest with the end color, so on a
	    // canvas 800 high, rows 400 to 800 are flat #817453.
	    final Shader shader = new LinearGradient(0, 0, 0, (c.getHeight()/2), new int[]{Color.parseColor("#c3a37a"),
		    Color.parseColor("#817453")},  null, Shader.TileMode.CLAMP);
	    background.setShader(shader);       
	    c.drawRect(0, 0, getWidth(), getHeight(), background);
	} 
	/**
	 * Destruye lo recursos
	 * */
	public void recycle(){
		// Call this only after pause() has stopped the thread, because draw() uses teatro and a
		// recycled bitmap cannot be drawn.
		spawner = null;
		teatro.recycle();
		customCharacterAnim.recycle();
	}
}
