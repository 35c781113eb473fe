/*
 * Swing main window of the game: each menu item calls one AtorJogador action and shows the text it
 * returns in a message dialog. AtorJogador calls back into the window to start a match, pass on a
 * result and end a match. A match replaces the content pane with a MainScreen built on the actor's
 * domProblema. enviarJogada carries plays from the panel to the actor, and atualizarTela carries
 * results from the actor to the panel, so atualizarTela needs an earlier iniciarNovaPartida.
 */
package InterfaceGrafica;

import Rede.Ataque;
import Rede.Resultado;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Main window. Its menu offers the actions of AtorJogador and shows the text each one returns;
 * during a match it holds the battle panel.
 */
public class InterfaceJogo extends JFrame {

	private static final long serialVersionUID = 1L;

	protected AtorJogador atorJogador = new AtorJogador();

	/**
	 * Null until the first iniciarNovaPartida, and replaced by a new panel at each match.
	 */
	protected MainScreen painelBatalha;

	protected String nomeProprio;

	public InterfaceJogo()
	{
		super("BellaNix");
		// Gives the actor its way back to this window for the callbacks below.
		atorJogador.setInterface(this);

		JMenu menu = new JMenu("Jogo");

		JMenuItem conectar = new JMenuItem("Conectar");
		conectar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evento) {
				String servidor = JOptionPane.showInputDialog(InterfaceJogo.this, "Endereço do servidor:", "localhost");
				// Cancelling the server dialog skips the name dialog, and a null name from either
				// cancel ends the action with no call to the actor.
				String nome = servidor == null ? null : JOptionPane.showInputDialog(InterfaceJogo.this, "Seu nome:");
				if (nome == null)
					return;

				String mensagem = atorJogador.conectar(servidor, nome);
				// The name is kept only when the reply starts with "Sucesso", such as "Sucesso:
				// conectado a Netgames Server"; the next match's panel shows it.
				if (mensagem.startsWith("Sucesso"))
					nomeProprio = nome;
				mostrarMensagem(mensagem);
			}
		});
		menu.add(conectar);

		JMenuItem desconectar = new JMenuItem("Desconectar");
		desconectar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evento) {
				mostrarMensagem(atorJogador.desconectar());
			}
		});
		menu.add(desconectar);

		JMenuItem iniciarPartida = new JMenuItem("Iniciar partida");
		iniciarPartida.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evento) {
				mostrarMensagem(atorJogador.iniciarPartida());
			}
		});
		menu.add(iniciarPartida);

		// O fim da partida chega como mensagem do servidor, em finalizarPartida
		JMenuItem desistir = new JMenuItem("Desistir");
		desistir.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evento) {
				atorJogador.notificarSaida();
			}
		});
		menu.add(desistir);

		JMenuBar barraMenu = new JMenuBar();
		barraMenu.add(menu);
		setJMenuBar(barraMenu);

		setSize(470, 310);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public static void main(String[] args)
	{
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new InterfaceJogo().setVisible(true);
			}
		});
	}

	// ----- ----- methods

	public void mostrarMensagem(String mensagem)
	{
		JOptionPane.showMessageDialog(this, mensagem);
	}

	public void iniciarNovaPartida(String adversario)
	{
		// Each match gets a new panel, given the actor's domProblema and both names.
		painelBatalha = new MainScreen(this, atorJogador.domProblema);
		painelBatalha.setNomeProprio(nomeProprio);
		painelBatalha.setNomeInimigo(adversario);

		// Removing the old children first keeps a single panel in the window; validate lays out
		// the new child and repaint clears what was drawn before.
		getContentPane().removeAll();
		getContentPane().add(painelBatalha);
		validate();
		repaint();
	}

	public void enviarJogada(Ataque ataque)
	{
		atorJogador.enviaJogada(ataque);
	}

	public void atualizarTela(Resultado resultado)
	{
		painelBatalha.atualizarTela(resultado);
	}

	/**
	 * The panel leaves the window, so the buttons that atualizarTela re-enables afterwards can no
	 * longer be pressed.
	 */
	public void finalizarPartida(String mensagem)
	{
		getContentPane().removeAll();
		validate();
		repaint();

		// The dialog opens after the panel is gone, so it appears over the empty window.
		mostrarMensagem(mensagem);
	}
}
