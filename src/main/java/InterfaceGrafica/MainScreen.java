/*
 * Builds the battle panel with absolute layout: five move buttons, name labels, life bars, a
 * chakra label and two portraits. Clicks turn into Ataque objects that are passed to
 * container.enviarJogada. atualizarTela redraws the bars, chakra and portraits from the Batalha
 * given to the constructor and from the moves stored in the Resultado. Nothing here changes
 * Batalha; it is only read.
 */
package InterfaceGrafica;

import BellaNix.Batalha;

import Rede.Ataque;
import Rede.Resultado;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Battle panel. Each move button disables every button before sending, and atualizarTela
 * re-enables them when a result arrives, so only one move is sent per round. A disabled button
 * still gets mouse clicks, so the mouse listeners ignore those.
 */
public class MainScreen extends JPanel{

	private static final long serialVersionUID = 1L;

	// ----- ----- components declaration

	// labels
	
	JLabel chakraDisplay;
	
	JLabel nomeProprio;
	JLabel nomeInimigo;
		
	JLabel imagemInimigo;
	JLabel imagemPropria;

	// display progressbars

	JProgressBar playerLifeDisplay;
	JProgressBar enemyLifeDisplay;

	// buttons

	JButton quickAttackButton;
	JButton strongAttackButton;
	JButton defendButton;
	JButton counterButton;
	JButton concentrateButton;

	/**
	 * It is read only for display and for the chakra limit on the Concentrar button.
	 */
	private Batalha domProblema;

	// ----- ----- constructor

	public MainScreen(final InterfaceJogo container, Batalha domProblema) {
		this.domProblema = domProblema;
		
		// The child bounds below are absolute pixel positions inside this 450x250 area.
		setBounds(0, 0, 450, 250);
		
		quickAttackButton = new JButton("Ataque rápido");
		quickAttackButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {				
				if (!e.getComponent().isEnabled())
					return;
				Ataque ataque = new Ataque(Ataque.AtaqueTipo.ATAQUE_RAPIDO);
				
				// The buttons are disabled before sending, so a second click during the round is
				// ignored.
				bloquearInteracao();

				container.enviarJogada(ataque);
			}
		});
		// A null layout makes each setBounds call decide position and size. add() alone would
		// leave a component at zero size.
		setLayout(null);
		quickAttackButton.setBounds(310, 37, 130, 23);
		add(quickAttackButton);

		strongAttackButton = new JButton("Ataque forte");
		strongAttackButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (!e.getComponent().isEnabled())
					return;
				Ataque ataque = new Ataque(Ataque.AtaqueTipo.ATAQUE_FORTE);
				
				bloquearInteracao();

				container.enviarJogada(ataque);				
			}
		});
		strongAttackButton.setBounds(310, 69, 130, 23);
		add(strongAttackButton);

		defendButton = new JButton("Defender");
		defendButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (!e.getComponent().isEnabled())
					return;
				Ataque ataque = new Ataque(Ataque.AtaqueTipo.DEFENDER);
				
				bloquearInteracao();

				container.enviarJogada(ataque);				
			}
		});
		defendButton.setBounds(310, 103, 130, 23);
		add(defendButton);

		counterButton = new JButton("Counter");
		counterButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evento) {
				if (!evento.getComponent().isEnabled())
					return;
				Ataque ataque = new Ataque(Ataque.AtaqueTipo.COUNTER);
				
				bloquearInteracao();

				container.enviarJogada(ataque);
			}
		});
		counterButton.setBounds(310, 137, 130, 23);
		add(counterButton);

		concentrateButton = new JButton("Concentrar");
		// Unlike the other buttons, this uses an ActionListener, which Swing does not fire for a
		// disabled button, so no enabled check is needed.
		concentrateButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evento) {
				Ataque ataque = new Ataque(Ataque.AtaqueTipo.CONCENTRAR);
				
				bloquearInteracao();

				container.enviarJogada(ataque);
			}
		});
		concentrateButton.setBounds(310, 171, 130, 23);
		add(concentrateButton);

		nomeProprio = new JLabel("Você:");
		nomeProprio.setBounds(10, 37, 100, 14);
		add(nomeProprio);

		nomeInimigo = new JLabel();
		nomeInimigo.setBounds(152, 37, 101, 14);
		add(nomeInimigo);

		playerLifeDisplay = new JProgressBar();
		playerLifeDisplay.setBounds(10, 62, 100, 14);
		// JProgressBar defaults to the range 0..100, matching the starting vida of 100. The
		// default model clamps values outside that range.
		playerLifeDisplay.setValue(domProblema.proprio.vida);
		add(playerLifeDisplay);

		enemyLifeDisplay = new JProgressBar();
		enemyLifeDisplay.setBounds(152, 62, 101, 14);
		enemyLifeDisplay.setValue(domProblema.inimigo.vida);
		add(enemyLifeDisplay);
		
		// This fixed 0 matches the initial chakra; the text only changes in atualizarTela.
		chakraDisplay = new JLabel("Você tem 0 pontos de chakra");
		chakraDisplay.setBounds(10, 226, 258, 14);
		add(chakraDisplay);
		
		imagemPropria = new JLabel("");
		// Without a leading slash, the path resolves next to this class's package. A missing image
		// makes ImageIcon fail and aborts construction.
		imagemPropria.setIcon(new ImageIcon(getClass().getResource("images/goku.png")));
		imagemPropria.setBounds(10, 87, 100, 102);
		add(imagemPropria);
		
		imagemInimigo = new JLabel("");
		imagemInimigo.setIcon(new ImageIcon(getClass().getResource("images/vegeta.png")));
		imagemInimigo.setBounds(152, 87, 100, 102);
		add(imagemInimigo);
		
		
	}

	// ----- ----- methods	
	
	public void setNomeProprio(String name)
	{
		// The colon is appended here, so callers pass the bare name.
		nomeProprio.setText(name + ":");
	}
	
	public void setNomeInimigo(String name)
	{
		nomeInimigo.setText(name + ":");
	}
	
	public void atualizarTela(Resultado resultado)
	{
		// Atualizar a bare de vida e o chakra
		enemyLifeDisplay.setValue(this.domProblema.inimigo.vida);
		// This reads the values after AtorJogador.atualizarEstado has applied the round to
		// Batalha.
		playerLifeDisplay.setValue(this.domProblema.proprio.vida);
		
		// The portraits show the moves just played, taken from the Resultado.
		atualizarLutadores(resultado.ataqueProprio, resultado.ataqueInimigo);
		
		chakraDisplay.setText("Você tem " + this.domProblema.proprio.chakra  + " pontos de chakra");
		
		// This reopens the controls only after a result arrives, closing the one-move-per-round
		// cycle.
		liberarInteracao();
	}
	
	private void atualizarLutadores(Ataque.AtaqueTipo proprio, Ataque.AtaqueTipo inimigo)
	{
		// Each of the five move types gets its own image. A type not listed leaves the portrait
		// unchanged.
		switch(inimigo)
		{
		case ATAQUE_RAPIDO:
			imagemInimigo.setIcon(new ImageIcon(getClass().getResource("images/vegeta_rapido.png")));
			break;
		case ATAQUE_FORTE:
			imagemInimigo.setIcon(new ImageIcon(getClass().getResource("images/vegeta_forte.png")));
			break;
		case CONCENTRAR:
			imagemInimigo.setIcon(new ImageIcon(getClass().getResource("images/vegeta_concentrar.png")));
			break;
		case COUNTER:
			imagemInimigo.setIcon(new ImageIcon(getClass().getResource("images/vegeta_counter.png")));
			break;
		case DEFENDER:
			imagemInimigo.setIcon(new ImageIcon(getClass().getResource("images/vegeta_defender.png")));
			break;
		}
		switch(proprio)
		{
		case ATAQUE_RAPIDO:
			imagemPropria.setIcon(new ImageIcon(getClass().getResource("images/goku_rapido.png")));
			break;
		case ATAQUE_FORTE:
			imagemPropria.setIcon(new ImageIcon(getClass().getResource("images/goku_forte.png")));
			break;
		case CONCENTRAR:
			imagemPropria.setIcon(new ImageIcon(getClass().getResource("images/goku_concentrar.png")));
			break;
		case COUNTER:
			imagemPropria.setIcon(new ImageIcon(getClass().getResource("images/goku_counter.png")));
			break;
		case DEFENDER:
			imagemPropria.setIcon(new ImageIcon(getClass().getResource("images/goku_defender.png")));
			break;
		}
		
	}
	
	/**
	 * All five buttons are disabled, including Concentrar, which liberarInteracao may keep
	 * disabled.
	 */
	public void bloquearInteracao()
	{
		quickAttackButton.setEnabled(false);
		strongAttackButton.setEnabled(false);
		defendButton.setEnabled(false);
		counterButton.setEnabled(false);
		concentrateButton.setEnabled(false);
	}
	
	public void liberarInteracao()
	{
		quickAttackButton.setEnabled(true);
		strongAttackButton.setEnabled(true);
		defendButton.setEnabled(true);
		counterButton.setEnabled(true);
		
		// At 3 or more chakra, Concentrar stays disabled from the last bloquearInteracao. For
		// example, with chakra 3 only the other four buttons come back.
		if(domProblema.proprio.chakra < 3)
			concentrateButton.setEnabled(true);
	}
}
