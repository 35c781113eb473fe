/*
 * Links the screen, the network adapter and the battle state. Connect, disconnect and start
 * requests are checked against Batalha flags before going to AtorNetgames, and a flag changes only
 * when the adapter returns its exact success text. tratarRodada takes both moves of a round,
 * builds a Resultado, checks for a winner, applies the result to Batalha and then redraws the
 * screen. setInterface must be called before any method that reaches telaJogo.
 */
package InterfaceGrafica;

import BellaNix.Batalha;

import Rede.Ataque;
import Rede.AtorNetgames;
import Rede.Resultado;

public class AtorJogador {
	// -----------------------------------------------------------------------------------------
	// Instance variables -
	// -----------------------------------------------------------------------------------------

	protected AtorNetgames ngServer;

	/**
	 * The constructor hands this same instance to AtorNetgames, so both objects see the same flags
	 * and fighter stats.
	 */
	protected Batalha domProblema = new Batalha();

	protected InterfaceJogo telaJogo;

	// -----------------------------------------------------------------------------------------
	// Creators -
	// -----------------------------------------------------------------------------------------

	public AtorJogador() 
	{
		// The field initializer has already run, so domProblema is non-null here. The
		// back-reference set next lets the adapter call into this actor.
		this.ngServer = new AtorNetgames(this.domProblema);

		this.ngServer.setAtorJogador(this);
	}

	// -----------------------------------------------------------------------------------------
	// Visible methods -
	// -----------------------------------------------------------------------------------------
	
	public void setInterface(InterfaceJogo tela)
	{
		// Without this, iniciarNovaPartida, atualizarEstado and finalizarPartida throw a
		// NullPointerException.
		this.telaJogo = tela;
	}
    
	public String conectar(String endereco, String porta) 
	{
		// This default text is what the caller gets when the Batalha flag blocks the request.
		String mensagem = "Condicao para conexao nao atendida (defina qual)";
		boolean permitido = domProblema.permitidoConectar();

		// Se a condicao for atendida...
		if (permitido) 
		{
			// The connected flag is set only on an exact match with this success string, so any
			// change to the adapter's wording leaves the flag false.
			mensagem = this.ngServer.conectar(endereco, porta);

			// Atualiza o estado do dominio do problema - conectou?
			if (mensagem.equals("Sucesso: conectado a Netgames Server"))
				domProblema.definirConectado(true);
		}
		
		return mensagem;
	}

	public String desconectar() 
	{
		String mensagem = "Condicao para desconexao nao atendida (defina qual)";
		boolean permitido = domProblema.permitidoDesconectar();

		// Se a condicao for atendida...
		if (permitido) 
		{
			// As in conectar, only an exact match with the adapter's success text clears the flag.
			mensagem = this.ngServer.desconectar();

			// Atualiza o estado do dominio do problema - desconectou?
			if (mensagem.equals("Sucesso: desconectado de Netgames Server"))
				domProblema.definirConectado(false);
		}

		return mensagem;
	}
	
	public String iniciarPartida() 
	{
		String mensagem = "Condicao para iniciar partida nao atendida (defina qual)";
		boolean permitido = domProblema.permitidoIniciarPartida();
		
		if (permitido) 
		{
			// The match flag is set once the start request is sent, before any opponent appears.
			mensagem = this.ngServer.iniciarPartida();
			
			if (mensagem.equals("Sucesso: solicitacao de inicio enviada a Netgames Server"))
				domProblema.definirPartida(true);
		}
		
		return mensagem;
	}
	
	public void iniciarNovaPartida(String adversario)
	{
		this.telaJogo.iniciarNovaPartida(adversario);
	}
	
	// aqui a jogada e enviada ao servidor
	public void enviaJogada(Ataque ataque) 
	{		
		this.ngServer.enviaJogada(ataque);
	}
	
	// aqui deve ser atualizado o resultado da jogada
	public void atualizarEstado(Resultado resultado)
	{
		// The domain must change first because MainScreen.atualizarTela reads vida and chakra from
		// Batalha, not from the Resultado.
		this.domProblema.atualizarBatalha(resultado);
		
		this.telaJogo.atualizarTela(resultado);
	}
	
	public void finalizarPartida(String mensagem)
	{
		this.telaJogo.finalizarPartida(mensagem);
	}
	
	public void notificarSaida()
	{
		this.ngServer.notificarSaida();
	}
	
	public void tratarRodada(Ataque proprio, Ataque inimigo)
	{
		// Order matters: avaliarVencedor assumes the damage has not yet been applied. The round is
		// still applied and drawn even when the match ends.
		Resultado resultado = this.gerarResultado(proprio, inimigo);

		this.avaliarVencedor(resultado);
		
		this.atualizarEstado(resultado);
	}
	
	public Resultado gerarResultado(Ataque proprio, Ataque inimigo)
	{
		// Trocar dano e atualizar estado
		Resultado resultado = new Resultado(proprio.Tipo, inimigo.Tipo);
				
		// This chakra gain survives only in the two counter branches below; the fallback path
		// builds a new Resultado and sets the gain again itself.
		if(inimigo.Tipo == Ataque.AtaqueTipo.CONCENTRAR)
			resultado.chakraInimigoGanho = 1;
		
		// Verifica o counter
		if(proprio.Anula.contains(inimigo.Tipo))
		{
			resultado.danoRecebido = 0;
			// A counter doubles the move's damage on top of fury. For example, DanoCausado 10 with
			// multiplier 2 gives 40, and the countered side gets no chakra.
			resultado.danoCausado = (proprio.DanoCausado * domProblema.proprio.multiplicadorDano)*2;
			resultado.chakraProprioGanho = 0;
			return resultado;
		}
		else if(inimigo.Anula.contains(proprio.Tipo))
		{
			resultado.danoCausado = 0;
			// This mirrors the branch above: the enemy's counter doubles its damage and this side
			// deals nothing.
			resultado.danoRecebido = (inimigo.DanoCausado * domProblema.inimigo.multiplicadorDano)*2;
			resultado.chakraProprioGanho = 0;
			return resultado;
		}
		else
		{
			// Reached only when neither move's Anula list contains the other.
			resultado = calcularTrocaDeDano(proprio, inimigo);
			return resultado;
		}
	}
	
	private Resultado calcularTrocaDeDano(Ataque proprio, Ataque inimigo)
	{
		// Starts from a fresh Resultado, so the enemy chakra gain is set again here.
		Resultado resultado = new Resultado(proprio.Tipo, inimigo.Tipo);
		
		if(inimigo.Tipo == Ataque.AtaqueTipo.CONCENTRAR)
			resultado.chakraInimigoGanho = 1;
		
		// Dano normal
		switch(proprio.Tipo)
		{
		// 1. Ataque rápido
		case ATAQUE_RAPIDO:
			// i. Ataque rápido
			// ii. Ataque forte
			// iii. Contra-ataque
			// iv. Defender
			if(inimigo.Tipo == Ataque.AtaqueTipo.DEFENDER)
			{
				// A quick attack into a defence cancels both sides completely.
				resultado.danoCausado = 0;
				resultado.danoRecebido = 0;
				resultado.chakraProprioGanho = 0;
				return resultado;
			}
			else
			{
				resultado.danoCausado = (proprio.DanoCausado * domProblema.proprio.multiplicadorDano);
				resultado.danoRecebido = (inimigo.DanoCausado * domProblema.inimigo.multiplicadorDano);
				resultado.chakraProprioGanho = 0;
				return resultado;
			}
		// 2. Ataque forte
		case ATAQUE_FORTE:
		    // i. Ataque rápido
		    // ii. Ataque forte
		    // iii. Contra-ataque = < 20
		    // iv. Defender = > 5
			if(inimigo.Tipo == Ataque.AtaqueTipo.COUNTER)
			{
				resultado.danoCausado = 0;
				// A strong attack into a counter takes a fixed 20, scaled by the enemy's fury
				// multiplier (40 in fury), instead of the move's own DanoCausado.
				resultado.danoRecebido = 20 * domProblema.inimigo.multiplicadorDano;
				resultado.chakraProprioGanho = 0;
				return resultado;
			}
			else if(inimigo.Tipo == Ataque.AtaqueTipo.DEFENDER)
			{
				// A defence lets through a fixed 5 of a strong attack, or 10 when this side is in
				// fury.
				resultado.danoCausado = 5 * domProblema.proprio.multiplicadorDano;
				resultado.danoRecebido = 0;
				resultado.chakraProprioGanho = 0;
				return resultado;
			}
			else
			{
				resultado.danoCausado = proprio.DanoCausado * domProblema.proprio.multiplicadorDano;
				resultado.danoRecebido = inimigo.DanoCausado * domProblema.inimigo.multiplicadorDano;
				resultado.chakraProprioGanho = 0;
				return resultado;				
			}
		// 3. Defesa
		case DEFENDER:
			// i. Ataque rápido
			// ii. Ataque forte = < 5
		    // iii. Contra-ataque 
		    // iv. Defender
			if(inimigo.Tipo == Ataque.AtaqueTipo.ATAQUE_RAPIDO)
			{
				resultado.danoCausado = 0;
				resultado.danoRecebido = 0;
				resultado.chakraProprioGanho = 0;
				return resultado;
			}
			else if(inimigo.Tipo == Ataque.AtaqueTipo.ATAQUE_FORTE)
			{
				resultado.danoCausado = 0;
				// This is the mirror of the strong-attack-into-defence case: this side takes 5
				// times the enemy multiplier.
				resultado.danoRecebido = 5 * domProblema.inimigo.multiplicadorDano;
				resultado.chakraProprioGanho = 0;
				return resultado;
			}
			else
			{
				resultado.danoCausado = 0;
				resultado.danoRecebido = 0;
				resultado.chakraProprioGanho = 0;
				return resultado;			
			}					
		// 4. Contra-ataque
		case COUNTER:
			// i. Ataque rápido
			// ii. Ataque forte = > 20
		    // iii. Contra-ataque 
		    // iv. Defender
			if(inimigo.Tipo == Ataque.AtaqueTipo.ATAQUE_FORTE)
			{
				// This is the mirror of the strong-attack-into-counter case: a fixed 20 times this
				// side's multiplier.
				resultado.danoCausado = 20 * domProblema.proprio.multiplicadorDano;
				resultado.danoRecebido = 0;
				resultado.chakraProprioGanho = 0;
				return resultado;
			}
			else
			{
				resultado.danoCausado = proprio.DanoCausado * domProblema.proprio.multiplicadorDano;
				resultado.danoRecebido = inimigo.DanoCausado * domProblema.inimigo.multiplicadorDano;
				resultado.chakraProprioGanho = 0;
				return resultado;
			}
	    // 5. Concentrar
		case CONCENTRAR:
			resultado.danoCausado = 0;
			// Concentrating gives 1 chakra but takes the enemy's full damage. The gain is 1 only
			// in this case.
			resultado.danoRecebido = (inimigo.DanoCausado * domProblema.inimigo.multiplicadorDano);
			resultado.chakraProprioGanho = 1;
			return resultado;
		default:
			// Any other type keeps whatever values the Resultado constructor set.
			return resultado;
		}
	}
	
	private void avaliarVencedor(Resultado resultado)
	{
		String msg = "";
		// This runs before atualizarBatalha, so it projects the new life values. For example,
		// enemy vida 10 and danoCausado 12 give -2, a win unless this side also drops to 0 or
		// below.
		if(domProblema.inimigo.vida - resultado.danoCausado <= 0)
		{
			if(domProblema.proprio.vida - resultado.danoRecebido <= 0)
				msg = "Ocorreu um empate!";
			// Como não há empate, esse cenário significa uma vitória
			else
				msg = "Parabéns, você venceu!";
		}
		
		// Como não há vitória, esse cenário significa uma derrota
		else if(domProblema.proprio.vida - resultado.danoRecebido <= 0)
			msg = "Você perdeu :( Tente novamente!";
		
		// No message means nobody fell, so the match goes on.
		if(msg != "")
			finalizarPartida(msg);
	}
}
